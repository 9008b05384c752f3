/*
 * A protobuf-lite message that holds one repeated field, number 1, of EventDto values, with
 * parsing, serialization and a builder. Getters read the backing list directly. Changes are made
 * only through Builder, which calls copyOnWrite and then a private mutator on its instance. Each
 * of those mutators, except clearValues, first swaps an immutable list for a mutable copy.
 * dynamicMethod is the hook the GeneratedMessageLite runtime calls to create instances and
 * builders, freeze lists, merge and parse. Every static parse method hands the shared, frozen
 * DEFAULT_INSTANCE to the runtime as the prototype.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EventList extends
        GeneratedMessageLite<EventList, EventList.Builder> implements
        EventListOrBuilder {
    /**
     * Starts with the shared empty list; the first write replaces it with a modifiable copy.
     */
    private EventList() {
        values_ = emptyProtobufList();
    }

    public static final int VALUES_FIELD_NUMBER = 1;
    /**
     * May be unmodifiable, either as the shared empty list or after MAKE_IMMUTABLE, so every
     * in-place write must call ensureValuesIsMutable first.
     */
    private Internal.ProtobufList<EventDto> values_;

    @Override
    public List<EventDto> getValuesList() {
        // Returns the backing list itself rather than a wrapped copy; on a frozen message, writes
        // to it fail.
        return values_;
    }

    public List<? extends EventDtoOrBuilder>
    getValuesOrBuilderList() {
        return values_;
    }

    @Override
    public int getValuesCount() {
        return values_.size();
    }

    @Override
    public EventDto getValues(int index) {
        return values_.get(index);
    }

    public EventDtoOrBuilder getValuesOrBuilder(
            int index) {
        return values_.get(index);
    }

    private void ensureValuesIsMutable() {
        // Copies only while the list is unmodifiable, so several adds after the first one reuse
        // the same copy instead of copying each time.
        if (!values_.isModifiable()) {
            values_ =
                    GeneratedMessageLite.mutableCopy(values_);
        }
    }

    private void setValues(
            int index, EventDto value) {
        // Null is rejected before any copy is made, so a failed call leaves values_ untouched.
        Objects.requireNonNull(value);
        ensureValuesIsMutable();
        values_.set(index, value);
    }

    private void setValues(
            int index, EventDto.Builder builderForValue) {
        ensureValuesIsMutable();
        values_.set(index, builderForValue.build());
    }

    private void addValues(EventDto value) {
        Objects.requireNonNull(value);
        ensureValuesIsMutable();
        values_.add(value);
    }

    private void addValues(
            int index, EventDto value) {
        Objects.requireNonNull(value);
        ensureValuesIsMutable();
        values_.add(index, value);
    }

    private void addValues(
            EventDto.Builder builderForValue) {
        ensureValuesIsMutable();
        values_.add(builderForValue.build());
    }

    private void addValues(
            int index, EventDto.Builder builderForValue) {
        ensureValuesIsMutable();
        values_.add(index, builderForValue.build());
    }

    private void addAllValues(
            Iterable<? extends EventDto> values) {
        ensureValuesIsMutable();
        AbstractMessageLite.addAll(
                values, values_);
    }

    private void clearValues() {
        // Reassigns the shared empty list instead of clearing in place, so no copy is needed; the
        // next write copies again.
        values_ = emptyProtobufList();
    }

    private void removeValues(int index) {
        ensureValuesIsMutable();
        // Later elements shift down one place; an index outside 0..size-1 throws.
        values_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes each element as a length-delimited field 1, in list order; an empty list writes
        // zero bytes.
        for (int i = 0; i < values_.size(); i++) {
            output.writeMessage(1, values_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; any other value is reused as is.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < values_.size(); i++) {
            // Counts the tag, the length prefix and the nested body: a 5-byte EventDto costs 1 + 1
            // + 5 = 7 bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, values_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static EventList parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // The runtime creates a fresh instance through NEW_MUTABLE_INSTANCE and fills it through
        // MERGE_FROM_STREAM.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static EventList parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EventList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static EventList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EventList parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static EventList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EventList parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then parses exactly that many bytes as one
        // EventList.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EventList parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EventList parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static EventList parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts on the frozen default; its first change copies it.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(EventList prototype) {
        // Merging into the empty default appends the prototype's values, because repeated fields
        // concatenate when merged.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EventList, Builder> implements
            EventListOrBuilder {
        /**
         * Holds DEFAULT_INSTANCE until the first change, when copyOnWrite swaps in a private
         * mutable copy, so the shared default is never altered.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public List<EventDto> getValuesList() {
            // Wrapped so callers cannot change the builder's list without going through
            // copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getValuesList());
        }

        @Override
        public int getValuesCount() {
            return instance.getValuesCount();
        }

        @Override
        public EventDto getValues(int index) {
            return instance.getValues(index);
        }

        public Builder setValues(
                int index, EventDto value) {
            // copyOnWrite must come before the instance call; without it, the change could land on
            // DEFAULT_INSTANCE or on a message already returned by build().
            copyOnWrite();
            instance.setValues(index, value);
            return this;
        }

        public Builder setValues(
                int index, EventDto.Builder builderForValue) {
            copyOnWrite();
            instance.setValues(index, builderForValue);
            return this;
        }

        public Builder addValues(EventDto value) {
            copyOnWrite();
            instance.addValues(value);
            return this;
        }

        public Builder addValues(
                int index, EventDto value) {
            copyOnWrite();
            instance.addValues(index, value);
            return this;
        }

        public Builder addValues(
                EventDto.Builder builderForValue) {
            copyOnWrite();
            instance.addValues(builderForValue);
            return this;
        }

        public Builder addValues(
                int index, EventDto.Builder builderForValue) {
            copyOnWrite();
            instance.addValues(index, builderForValue);
            return this;
        }

        public Builder addAllValues(
                Iterable<? extends EventDto> values) {
            copyOnWrite();
            instance.addAllValues(values);
            return this;
        }

        public Builder clearValues() {
            copyOnWrite();
            instance.clearValues();
            return this;
        }

        public Builder removeValues(int index) {
            copyOnWrite();
            instance.removeValues(index);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EventList();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; with no required fields,
                // this case always returns non-null.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list; any later write through ensureValuesIsMutable copies it first.
                values_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EventList other = (EventList) arg1;
                // The runtime's visitor combines this list with the other message's list, for
                // example appending the other's values during a merge.
                values_ = visitor.visitList(values_, other.values_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // field 1, length-delimited: one EventDto
                            ensureValuesIsMutable();
                            values_.add(input.readMessage(EventDto.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error is wrapped,
                        // carrying the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the parser is built at most once, and the unlocked read
                // relies on PARSER being volatile.
                Parser<EventList> parser = PARSER;
                if (parser == null) {
                    synchronized (EventList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<EventList>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached by any MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }


    private static final EventList DEFAULT_INSTANCE;

    static {
        // Runs when the class is initialized; makeImmutable reaches MAKE_IMMUTABLE and freezes the
        // shared empty list.
        EventList defaultInstance = new EventList();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static EventList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EventList> PARSER;

    public static Parser<EventList> parser() {
        // getParserForType reaches the GET_PARSER case of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
