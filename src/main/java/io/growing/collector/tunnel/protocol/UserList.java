/*
 * Holds a protobuf-lite message whose only field, number 1, is a repeated list of UserDto entries.
 * Readers use the public getters. Public changes go through the Builder, which calls copyOnWrite
 * and then a private mutator on its own instance. Each private mutator on the list calls
 * ensureValuesIsMutable before touching it. Serialization writes each entry as field 1. The static
 * parseFrom methods lead into the MERGE_FROM_STREAM loop in dynamicMethod. A frozen, shared
 * DEFAULT_INSTANCE seeds every builder and the parser.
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
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code UserList}
 */
public final class UserList extends
        GeneratedMessageLite<UserList, UserList.Builder> implements
        UserListOrBuilder {
    private UserList() {
        // Each new instance starts with the library's empty list. Code that changes the list goes
        // through a modifiability check first, so this starting list is never written to directly.
        values_ = emptyProtobufList();
    }

    /**
     * The field number is the base of the wire tag: (1 << 3) | 2 gives 10, the tag that
     * MERGE_FROM_STREAM matches for a length-delimited entry.
     */
    public static final int VALUES_FIELD_NUMBER = 1;
    private Internal.ProtobufList<UserDto> values_;

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    @java.lang.Override
    public List<UserDto> getValuesList() {
        // Returns the backing list itself. The Builder wraps it as unmodifiable before handing it
        // out.
        return values_;
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    public List<? extends UserDtoOrBuilder> getValuesOrBuilderList() {
        return values_;
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    @java.lang.Override
    public int getValuesCount() {
        return values_.size();
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    @java.lang.Override
    public UserDto getValues(int index) {
        // An index outside 0..count-1 throws IndexOutOfBoundsException from the list's get.
        return values_.get(index);
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    public UserDtoOrBuilder getValuesOrBuilder(
            int index) {
        return values_.get(index);
    }

    /**
     * Copy-on-write guard. A list frozen by makeImmutable, or an unmodifiable empty list, is
     * replaced by a mutable copy, so a change never lands on a frozen list.
     */
    private void ensureValuesIsMutable() {
        if (!values_.isModifiable()) {
            values_ =
                    GeneratedMessageLite.mutableCopy(values_);
        }
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    private void setValues(
            int index, UserDto value) {
        // The null check runs before the copy, so a null value throws without replacing the list.
        java.util.Objects.requireNonNull(value);
        ensureValuesIsMutable();
        values_.set(index, value);
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    private void setValues(
            int index, UserDto.Builder builderForValue) {
        ensureValuesIsMutable();
        values_.set(index, builderForValue.build());
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    private void addValues(UserDto value) {
        java.util.Objects.requireNonNull(value);
        ensureValuesIsMutable();
        values_.add(value);
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    private void addValues(
            int index, UserDto value) {
        java.util.Objects.requireNonNull(value);
        ensureValuesIsMutable();
        values_.add(index, value);
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    private void addValues(
            UserDto.Builder builderForValue) {
        ensureValuesIsMutable();
        values_.add(builderForValue.build());
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    private void addValues(
            int index, UserDto.Builder builderForValue) {
        ensureValuesIsMutable();
        values_.add(index, builderForValue.build());
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    private void addAllValues(
            Iterable<? extends UserDto> values) {
        ensureValuesIsMutable();
        // AbstractMessageLite.addAll appends every element of the given iterable to the
        // now-mutable list, keeping their order.
        AbstractMessageLite.addAll(
                values, values_);
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    private void clearValues() {
        // Swaps in a fresh empty list instead of clearing in place, so a frozen list is never
        // modified. The next add or set copies again through ensureValuesIsMutable.
        values_ = emptyProtobufList();
    }

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    private void removeValues(
            int index) {
        ensureValuesIsMutable();
        // Shifts later entries down by one. The index must lie within 0..count-1.
        values_.remove(index);
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each entry is written as its own length-delimited field 1, in list order. An empty list
        // writes zero bytes.
        for (int i = 0; i < values_.size(); i++) {
            output.writeMessage(1, values_.get(i));
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSerializedSize stays -1 until the first computation. Later calls return the
        // cached total without walking the list again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < values_.size(); i++) {
            // computeMessageSize counts the tag byte, the length prefix and the entry's body. For
            // example, an entry of 3 bytes adds 1 + 1 + 3 = 5.
            size += CodedOutputStream
                    .computeMessageSize(1, values_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static UserList parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload delegates to the library with DEFAULT_INSTANCE as the
        // prototype. Malformed input throws InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserList parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserList parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserList parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserList parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix, then exactly that many bytes as one message, so several
        // lists can be read back-to-back from one stream. Returns null if the stream is already at
        // its end.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserList parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserList parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserList parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the frozen default instance. copyOnWrite makes a private copy at
        // the first change.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UserList prototype) {
        // Merges the prototype into a fresh builder. By protobuf merge rules its entries are
        // appended to the empty list, which yields a copy of the prototype's values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UserList}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UserList, Builder> implements
            UserListOrBuilder {
        private Builder() {
            // The builder's instance begins as the shared DEFAULT_INSTANCE. That is why each
            // mutator below calls copyOnWrite before writing.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public List<UserDto> getValuesList() {
            // The read-only wrapper stops callers from changing the instance's list directly and
            // skipping copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getValuesList());
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public int getValuesCount() {
            return instance.getValuesCount();
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public UserDto getValues(int index) {
            return instance.getValues(index);
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public Builder setValues(
                int index, UserDto value) {
            // copyOnWrite must come before the change. Without it the write could reach an
            // instance shared with the default instance or with a message already built.
            copyOnWrite();
            instance.setValues(index, value);
            return this;
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public Builder setValues(
                int index, UserDto.Builder builderForValue) {
            copyOnWrite();
            instance.setValues(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public Builder addValues(UserDto value) {
            copyOnWrite();
            instance.addValues(value);
            return this;
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public Builder addValues(
                int index, UserDto value) {
            copyOnWrite();
            instance.addValues(index, value);
            return this;
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public Builder addValues(
                UserDto.Builder builderForValue) {
            copyOnWrite();
            instance.addValues(builderForValue);
            return this;
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public Builder addValues(
                int index, UserDto.Builder builderForValue) {
            copyOnWrite();
            instance.addValues(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public Builder addAllValues(
                Iterable<? extends UserDto> values) {
            copyOnWrite();
            instance.addAllValues(values);
            return this;
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public Builder clearValues() {
            copyOnWrite();
            instance.clearValues();
            return this;
        }

        /**
         * <code>repeated UserDto values = 1;</code>
         */
        public Builder removeValues(int index) {
            copyOnWrite();
            instance.removeValues(index);
            return this;
        }
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The protobuf-lite runtime calls this single entry point to create, freeze, merge and
        // parse instances and to look up the parser, picking the case from the method argument.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserList();
            }
            case IS_INITIALIZED: {
                // Answers the initialization check with a non-null value, which the runtime reads
                // as initialized. No field here is required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list, so any later mutator must copy it first. The static block
                // triggers this for DEFAULT_INSTANCE.
                values_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                UserList other = (UserList) arg1;
                // With the merge visitor, visitList appends other's entries after this instance's
                // own.
                values_ = visitor.visitList(values_, other.values_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Reads tags until the end of input, which reads as tag 0, or until skipField
                // reports an end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown tags are skipped and not stored, so they do not reappear
                            // when the message is serialized again.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2. Each occurrence appends one
                            // parsed UserDto, copying the list first if it is frozen.
                            case 10: {
                                if (!values_.isModifiable()) {
                                    values_ =
                                            GeneratedMessageLite.mutableCopy(values_);
                                }
                                values_.add(
                                        input.readMessage(UserDto.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A parse error leaves the loop as a RuntimeException carrying this partly
                        // filled message. A plain IOException is first converted to
                        // InvalidProtocolBufferException the same way.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // When the read loop ends, MERGE_FROM_STREAM falls through to this case and returns
            // DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class builds the parser only once. PARSER is
                // volatile so other threads see it fully constructed.
                if (PARSER == null) {
                    synchronized (UserList.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached only for a method value that no case above handles.
        throw new UnsupportedOperationException();
    }


    private static final UserList DEFAULT_INSTANCE;

    static {
        // Built and frozen once, at class load. Builders, parsing and getDefaultInstance all start
        // from this object.
        DEFAULT_INSTANCE = new UserList();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static UserList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserList> PARSER;

    public static Parser<UserList> parser() {
        // getParserForType goes through the GET_PARSER case, so each call returns the same lazily
        // created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
