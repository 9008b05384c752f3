/*
 * Holds a protobuf-lite message with one optional field, number 2, that carries a
 * DeviceProfileDto. A null reference means the field is absent. Public changes go through the
 * Builder, which calls copyOnWrite and then a private setter, merger or clearer on its own
 * instance. Serialization writes the device only when it is present. The static parseFrom methods
 * lead into the MERGE_FROM_STREAM loop in dynamicMethod, and a frozen DEFAULT_INSTANCE seeds every
 * builder and the parser.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code UserProfileDto}
 */
public final class UserProfileDto extends
        GeneratedMessageLite<UserProfileDto, UserProfileDto.Builder> implements
        UserProfileDtoOrBuilder {
    private UserProfileDto() {
    }

    /**
     * Field number 2 gives the wire tag (2 << 3) | 2 = 18, the value that MERGE_FROM_STREAM
     * matches.
     */
    public static final int DEVICE_FIELD_NUMBER = 2;
    /**
     * Null means not set. hasDevice reports that state, while getDevice hides it behind the
     * default instance.
     */
    private DeviceProfileDto device_;

    /**
     * <code>DeviceProfileDto device = 2;</code>
     */
    @java.lang.Override
    public boolean hasDevice() {
        return device_ != null;
    }

    /**
     * <code>DeviceProfileDto device = 2;</code>
     */
    @java.lang.Override
    public DeviceProfileDto getDevice() {
        // Never returns null: an absent device reads as the default DeviceProfileDto. Use
        // hasDevice to tell an unset field from an empty one.
        return device_ == null ? DeviceProfileDto.getDefaultInstance() : device_;
    }

    /**
     * <code>DeviceProfileDto device = 2;</code>
     */
    private void setDevice(DeviceProfileDto value) {
        // Null is rejected. clearDevice is the way to unset the field.
        java.util.Objects.requireNonNull(value);
        device_ = value;
    }

    /**
     * <code>DeviceProfileDto device = 2;</code>
     */
    private void setDevice(
            DeviceProfileDto.Builder builderForValue) {
        device_ = builderForValue.build();
    }

    /**
     * <code>DeviceProfileDto device = 2;</code>
     */
    private void mergeDevice(DeviceProfileDto value) {
        // Merges only into an existing, non-default device. When none is set, or the field holds
        // the shared default instance, value simply replaces it. buildPartial skips the
        // required-field check.
        if (device_ != null &&
                device_ != DeviceProfileDto.getDefaultInstance()) {
            device_ =
                    DeviceProfileDto.newBuilder(device_).mergeFrom(value).buildPartial();
        } else {
            device_ = value;
        }
    }

    /**
     * <code>DeviceProfileDto device = 2;</code>
     */
    private void clearDevice() {
        // Returning to null restores the unset state: hasDevice turns false and writeTo skips the
        // field.
        device_ = null;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // The test is on device_ itself, so a device that was set to an empty message is still
        // written, as tag 18 with length 0, two bytes in all.
        if (device_ != null) {
            output.writeMessage(2, getDevice());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks a size not yet computed. The first call stores the result for later calls.
        if (size != -1) return size;

        size = 0;
        if (device_ != null) {
            // An empty device adds 2: one tag byte plus one length byte, with no body.
            size += CodedOutputStream
                    .computeMessageSize(2, getDevice());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static UserProfileDto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload delegates to the library with DEFAULT_INSTANCE as the
        // prototype. Malformed input throws InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserProfileDto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserProfileDto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserProfileDto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserProfileDto parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserProfileDto parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserProfileDto parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix and then that many bytes as one message. Returns null if
        // the stream is already at its end.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserProfileDto parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserProfileDto parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserProfileDto parseFrom(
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

    public static Builder newBuilder(UserProfileDto prototype) {
        // The fresh builder has no device to combine with, so the merge copies the prototype's
        // device as it is.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UserProfileDto}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UserProfileDto, Builder> implements
            UserProfileDtoOrBuilder {
        private Builder() {
            // The instance begins as DEFAULT_INSTANCE, so each mutator below calls copyOnWrite
            // before it writes.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>DeviceProfileDto device = 2;</code>
         */
        public boolean hasDevice() {
            return instance.hasDevice();
        }

        /**
         * <code>DeviceProfileDto device = 2;</code>
         */
        public DeviceProfileDto getDevice() {
            // Uses the same default-instance fallback as the message's getDevice, so it never
            // returns null.
            return instance.getDevice();
        }

        /**
         * <code>DeviceProfileDto device = 2;</code>
         */
        public Builder setDevice(DeviceProfileDto value) {
            copyOnWrite();
            instance.setDevice(value);
            return this;
        }

        /**
         * <code>DeviceProfileDto device = 2;</code>
         */
        public Builder setDevice(
                DeviceProfileDto.Builder builderForValue) {
            copyOnWrite();
            instance.setDevice(builderForValue);
            return this;
        }

        /**
         * <code>DeviceProfileDto device = 2;</code>
         */
        public Builder mergeDevice(DeviceProfileDto value) {
            copyOnWrite();
            // Combines value with the current device, or stores value as it is when no real device
            // is held yet.
            instance.mergeDevice(value);
            return this;
        }

        /**
         * <code>DeviceProfileDto device = 2;</code>
         */
        public Builder clearDevice() {
            copyOnWrite();
            instance.clearDevice();
            return this;
        }
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserProfileDto();
            }
            case IS_INITIALIZED: {
                // Answers the initialization check with a non-null value, which the runtime reads
                // as initialized. No field here is required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing is frozen here: the only field is a single message reference, with no
                // list to lock.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                UserProfileDto other = (UserProfileDto) arg1;
                // Under merge rules, two present devices are combined field by field, and when one
                // side is absent the other is kept.
                device_ = visitor.visitMessage(device_, other.device_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and not stored. skipField returning
                                // false, for an end-group tag, ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 18 is field 2 as a length-delimited message. When a device is
                            // already held, the newly read one is merged into it rather than
                            // replacing it. For example, a first occurrence that sets one device
                            // field and a second that sets another yield one device with both set.
                            case 18: {
                                DeviceProfileDto.Builder subBuilder = null;
                                if (device_ != null) {
                                    subBuilder = device_.toBuilder();
                                }
                                device_ = input.readMessage(DeviceProfileDto.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(device_);
                                    device_ = subBuilder.buildPartial();
                                }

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
                    synchronized (UserProfileDto.class) {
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


    private static final UserProfileDto DEFAULT_INSTANCE;

    static {
        // Built and frozen once, at class load. Builders, parsing and getDefaultInstance start
        // from it.
        DEFAULT_INSTANCE = new UserProfileDto();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static UserProfileDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserProfileDto> PARSER;

    public static Parser<UserProfileDto> parser() {
        // getParserForType goes through the GET_PARSER case and returns the same lazily created
        // PARSER each time.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
