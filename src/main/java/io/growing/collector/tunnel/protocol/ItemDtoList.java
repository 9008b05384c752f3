/*
 * Defines a protobuf-lite message that carries an ordered, repeated list of ItemDto records as
 * field 2, with a nested Builder as the only public way to change it. Reads go straight to the
 * backing list, while each Builder mutator calls copyOnWrite before it delegates to a private
 * mutator on its working instance. The static parseFrom and parseDelimitedFrom methods hand
 * DEFAULT_INSTANCE to the library, which reaches dynamicMethod to create instances, merge stream
 * data and freeze the result. Serialization writes each element as a length-delimited field 2
 * record, and getSerializedSize caches its result in memoizedSerializedSize.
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

public final class ItemDtoList extends GeneratedMessageLite<ItemDtoList, ItemDtoList.Builder> implements ItemDtoListOrBuilder {
    /**
     * Shared empty message, frozen in the static block; builders, parsers and the parser factory
     * all start from it.
     */
    private static final ItemDtoList DEFAULT_INSTANCE;
    public static final int VALUES_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER; volatile so that the double-checked locking there publishes a
     * fully built parser.
     */
    private static volatile Parser<ItemDtoList> PARSER;
    /**
     * Starts as the shared empty protobuf list, which cannot be modified, so the first write must
     * replace it with a mutable copy.
     */
    private Internal.ProtobufList<ItemDto> values_;

    private ItemDtoList() {
        this.values_ = emptyProtobufList();
    }

    @Override
    public List<ItemDto> getValuesList() {
        // Returns the backing list itself rather than a copy; the Builder wraps it before exposing
        // it.
        return this.values_;
    }

    public List<? extends ItemDtoOrBuilder> getValuesOrBuilderList() {
        return this.values_;
    }

    @Override
    public int getValuesCount() {
        return this.values_.size();
    }

    @Override
    public ItemDto getValues(int index) {
        return this.values_.get(index);
    }

    public ItemDtoOrBuilder getValuesOrBuilder(int index) {
        return this.values_.get(index);
    }

    /**
     * Copies only when the list is frozen, for example the empty list set by the constructor or
     * clearValues, or a list frozen by MAKE_IMMUTABLE; later writes reuse that copy.
     */
    private void ensureValuesIsMutable() {
        if (!this.values_.isModifiable()) {
            this.values_ = GeneratedMessageLite.mutableCopy(this.values_);
        }
    }

    private void setValues(int index, ItemDto value) {
        Objects.requireNonNull(value);
        ensureValuesIsMutable();
        this.values_.set(index, value);
    }

    private void setValues(int index, ItemDto.Builder builderForValue) {
        ensureValuesIsMutable();
        this.values_.set(index, builderForValue.build());
    }

    private void addValues(ItemDto value) {
        Objects.requireNonNull(value);
        ensureValuesIsMutable();
        this.values_.add(value);
    }

    private void addValues(int index, ItemDto value) {
        Objects.requireNonNull(value);
        ensureValuesIsMutable();
        this.values_.add(index, value);
    }

    private void addValues(ItemDto.Builder builderForValue) {
        ensureValuesIsMutable();
        this.values_.add(builderForValue.build());
    }

    private void addValues(int index, ItemDto.Builder builderForValue) {
        ensureValuesIsMutable();
        this.values_.add(index, builderForValue.build());
    }

    private void addAllValues(Iterable<? extends ItemDto> values) {
        ensureValuesIsMutable();
        AbstractMessageLite.addAll(values, this.values_);
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, so a list already frozen
     * elsewhere is left untouched and the next add copies again.
     */
    private void clearValues() {
        this.values_ = emptyProtobufList();
    }

    private void removeValues(int index) {
        ensureValuesIsMutable();
        this.values_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Elements are written in list order, each under tag 18; an empty list writes zero bytes.
        for (int i = 0; i < this.values_.size(); i++) {
            output.writeMessage(2, this.values_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; once it is stored, later calls
        // return it without walking the list.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < this.values_.size(); i++) {
            // Each element costs one tag byte for field 2, a varint length and its own body; an
            // element whose body is 10 bytes adds 1 + 1 + 10 = 12.
            size2 += CodedOutputStream.computeMessageSize(2, this.values_.get(i));
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static ItemDtoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ItemDtoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ItemDtoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ItemDtoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ItemDtoList parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ItemDtoList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint byte-count prefix before the message body, so several messages can be read
     * one after another from the same stream.
     */
    public static ItemDtoList parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ItemDtoList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ItemDtoList parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ItemDtoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ItemDtoList prototype) {
        // The builder starts as empty, so merging the prototype leaves its values in the same
        // order.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Each mutator calls copyOnWrite first so that a message already returned by build is not
     * changed, then delegates and returns this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ItemDtoList, Builder> implements ItemDtoListOrBuilder {
        private Builder() {
            super(ItemDtoList.DEFAULT_INSTANCE);
        }

        @Override // io.growing.collector.tunnel.protocol.ItemDtoListOrBuilder
        public List<ItemDto> getValuesList() {
            // Wrapped as unmodifiable so callers cannot change the working instance's list without
            // going through copyOnWrite.
            return Collections.unmodifiableList(((ItemDtoList) this.instance).getValuesList());
        }

        @Override // io.growing.collector.tunnel.protocol.ItemDtoListOrBuilder
        public int getValuesCount() {
            return this.instance.getValuesCount();
        }

        @Override // io.growing.collector.tunnel.protocol.ItemDtoListOrBuilder
        public ItemDto getValues(int index) {
            return this.instance.getValues(index);
        }

        public Builder setValues(int index, ItemDto value) {
            copyOnWrite();
            ((ItemDtoList) this.instance).setValues(index, value);
            return this;
        }

        public Builder setValues(int index, ItemDto.Builder builderForValue) {
            copyOnWrite();
            ((ItemDtoList) this.instance).setValues(index, builderForValue);
            return this;
        }

        public Builder addValues(ItemDto value) {
            copyOnWrite();
            ((ItemDtoList) this.instance).addValues(value);
            return this;
        }

        public Builder addValues(int index, ItemDto value) {
            copyOnWrite();
            ((ItemDtoList) this.instance).addValues(index, value);
            return this;
        }

        public Builder addValues(ItemDto.Builder builderForValue) {
            copyOnWrite();
            ((ItemDtoList) this.instance).addValues(builderForValue);
            return this;
        }

        public Builder addValues(int index, ItemDto.Builder builderForValue) {
            copyOnWrite();
            ((ItemDtoList) this.instance).addValues(index, builderForValue);
            return this;
        }

        public Builder addAllValues(Iterable<? extends ItemDto> values) {
            copyOnWrite();
            ((ItemDtoList) this.instance).addAllValues(values);
            return this;
        }

        public Builder clearValues() {
            copyOnWrite();
            ((ItemDtoList) this.instance).clearValues();
            return this;
        }

        public Builder removeValues(int index) {
            copyOnWrite();
            ((ItemDtoList) this.instance).removeValues(index);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ItemDtoList();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ItemDtoList other = (ItemDtoList) arg1;
                // Combines this list with the other message's list through the supplied visitor
                // and keeps the result as the new backing list.
                this.values_ = visitor.visitList(this.values_, other.values_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 at the end of input; 18 is (2 << 3) | 2, meaning field
                        // 2 with wire type 2, so any other tag is skipped, and an end-group tag,
                        // for which skipField returns false, stops the loop.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 18) {
                            // field 2 (values), length-delimited
                            if (!this.values_.isModifiable()) {
                                this.values_ = GeneratedMessageLite.mutableCopy(this.values_);
                            }
                            // Each field 2 record appends one element, so three such records in
                            // the input yield three values in their input order.
                            this.values_.add(input.readMessage(ItemDto.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached so that callers can see what was
                        // read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException
                        // so that both paths carry the unfinished message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the second read inside it stops two threads from each creating a parser.
                Parser<ItemDtoList> p = PARSER;
                if (p == null) {
                    synchronized (ItemDtoList.class) {
                        p = PARSER;
                        if (p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = p;
                        }
                    }
                }
                return p;
            case MAKE_IMMUTABLE:
                // Freezes the list so that any later write through ensureValuesIsMutable works on
                // a copy.
                this.values_.makeImmutable();
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Frozen at class load so that the shared default cannot be changed through any instance
        // that starts from it.
        ItemDtoList defaultInstance = new ItemDtoList();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static ItemDtoList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ItemDtoList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
