package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Protobuf type {@code AppDto}
 */
public final class AppDto extends
        GeneratedMessageLite<
                AppDto, AppDto.Builder> implements
        // @@protoc_insertion_point(message_implements:AppDto)
        AppDtoOrBuilder {
    /**
     * Every string field starts as the empty string, never null, so writeTo, getSerializedSize and
     * the visitor can call isEmpty without a null check. An empty value also means "not set" and
     * is never written to the wire.
     */
    private AppDto() {
        id_ = "";
        name_ = "";
        package_ = "";
        version_ = "";
        urlSchema_ = "";
        userAgent_ = "";
        channel_ = "";
    }

    /**
     * Field numbers here must agree with the case labels in MERGE_FROM_STREAM. A string's tag is
     * (field number << 3) | 2, so field 1 is read as tag 10.
     */
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>string id = 1;</code>
     *
     * @return The id.
     */
    @Override
    public String getId() {
        // Never null: the constructor, the setters and the parser only store non-null strings.
        return id_;
    }

    /**
     * <code>string id = 1;</code>
     *
     * @return The bytes for id.
     */
    @Override
    public ByteString
    getIdBytes() {
        // Encodes a new ByteString from the stored String on every call, so callers that read it
        // often should keep the result.
        return ByteString.copyFromUtf8(id_);
    }

    /**
     * <code>string id = 1;</code>
     *
     * @param value The id to set.
     */
    private void setId(
            String value) {
        // Rejecting null keeps the non-null rule that writeTo and getSerializedSize depend on.
        Objects.requireNonNull(value);

        id_ = value;
    }

    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {

        // Resets to the default instance's value, the empty string, so the field drops out of
        // serialization.
        id_ = getDefaultInstance().getId();
    }

    /**
     * <code>string id = 1;</code>
     *
     * @param value The bytes for id to set.
     */
    private void setIdBytes(ByteString value) {
        Objects.requireNonNull(value);
        // Bytes that are not valid UTF-8 are rejected before the field is assigned, so a failed
        // call leaves the old value in place.
        checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();

    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <code>string name = 2;</code>
     *
     * @return The name.
     */
    @Override
    public String getName() {
        return name_;
    }

    /**
     * <code>string name = 2;</code>
     *
     * @return The bytes for name.
     */
    @Override
    public ByteString
    getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }

    /**
     * <code>string name = 2;</code>
     *
     * @param value The name to set.
     */
    private void setName(
            String value) {
        Objects.requireNonNull(value);

        name_ = value;
    }

    /**
     * <code>string name = 2;</code>
     */
    private void clearName() {

        name_ = getDefaultInstance().getName();
    }

    /**
     * <code>string name = 2;</code>
     *
     * @param value The bytes for name to set.
     */
    private void setNameBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    public static final int PACKAGE_FIELD_NUMBER = 3;
    private String package_;
    /**
     * <code>string package = 3;</code>
     *
     * @return The package.
     */
    @Override
    public String getPackage() {
        return package_;
    }

    /**
     * <code>string package = 3;</code>
     *
     * @return The bytes for package.
     */
    @Override
    public ByteString
    getPackageBytes() {
        return ByteString.copyFromUtf8(package_);
    }

    /**
     * <code>string package = 3;</code>
     *
     * @param value The package to set.
     */
    private void setPackage(
            String value) {
        Objects.requireNonNull(value);

        package_ = value;
    }

    /**
     * <code>string package = 3;</code>
     */
    private void clearPackage() {

        package_ = getDefaultInstance().getPackage();
    }

    /**
     * <code>string package = 3;</code>
     *
     * @param value The bytes for package to set.
     */
    private void setPackageBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        package_ = value.toStringUtf8();

    }

    public static final int VERSION_FIELD_NUMBER = 4;
    private String version_;
    /**
     * <code>string version = 4;</code>
     *
     * @return The version.
     */
    @Override
    public String getVersion() {
        return version_;
    }

    /**
     * <code>string version = 4;</code>
     *
     * @return The bytes for version.
     */
    @Override
    public ByteString
    getVersionBytes() {
        return ByteString.copyFromUtf8(version_);
    }

    /**
     * <code>string version = 4;</code>
     *
     * @param value The version to set.
     */
    private void setVersion(
            String value) {
        Objects.requireNonNull(value);

        version_ = value;
    }

    /**
     * <code>string version = 4;</code>
     */
    private void clearVersion() {

        version_ = getDefaultInstance().getVersion();
    }

    /**
     * <code>string version = 4;</code>
     *
     * @param value The bytes for version to set.
     */
    private void setVersionBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        version_ = value.toStringUtf8();

    }

    public static final int URL_SCHEMA_FIELD_NUMBER = 5;
    private String urlSchema_;
    /**
     * <code>string url_schema = 5;</code>
     *
     * @return The urlSchema.
     */
    @Override
    public String getUrlSchema() {
        return urlSchema_;
    }

    /**
     * <code>string url_schema = 5;</code>
     *
     * @return The bytes for urlSchema.
     */
    @Override
    public ByteString
    getUrlSchemaBytes() {
        return ByteString.copyFromUtf8(urlSchema_);
    }

    /**
     * <code>string url_schema = 5;</code>
     *
     * @param value The urlSchema to set.
     */
    private void setUrlSchema(
            String value) {
        Objects.requireNonNull(value);

        urlSchema_ = value;
    }

    /**
     * <code>string url_schema = 5;</code>
     */
    private void clearUrlSchema() {

        urlSchema_ = getDefaultInstance().getUrlSchema();
    }

    /**
     * <code>string url_schema = 5;</code>
     *
     * @param value The bytes for urlSchema to set.
     */
    private void setUrlSchemaBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        urlSchema_ = value.toStringUtf8();

    }

    public static final int USER_AGENT_FIELD_NUMBER = 6;
    private String userAgent_;
    /**
     * <code>string user_agent = 6;</code>
     *
     * @return The userAgent.
     */
    @Override
    public String getUserAgent() {
        return userAgent_;
    }

    /**
     * <code>string user_agent = 6;</code>
     *
     * @return The bytes for userAgent.
     */
    @Override
    public ByteString
    getUserAgentBytes() {
        return ByteString.copyFromUtf8(userAgent_);
    }

    /**
     * <code>string user_agent = 6;</code>
     *
     * @param value The userAgent to set.
     */
    private void setUserAgent(
            String value) {
        Objects.requireNonNull(value);

        userAgent_ = value;
    }

    /**
     * <code>string user_agent = 6;</code>
     */
    private void clearUserAgent() {

        userAgent_ = getDefaultInstance().getUserAgent();
    }

    /**
     * <code>string user_agent = 6;</code>
     *
     * @param value The bytes for userAgent to set.
     */
    private void setUserAgentBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        userAgent_ = value.toStringUtf8();

    }

    /**
     * Highest field number in this message; its tag is 7 * 8 + 2 = 58.
     */
    public static final int CHANNEL_FIELD_NUMBER = 7;
    private String channel_;
    /**
     * <code>string channel = 7;</code>
     *
     * @return The channel.
     */
    @Override
    public String getChannel() {
        return channel_;
    }

    /**
     * <code>string channel = 7;</code>
     *
     * @return The bytes for channel.
     */
    @Override
    public ByteString
    getChannelBytes() {
        return ByteString.copyFromUtf8(channel_);
    }

    /**
     * <code>string channel = 7;</code>
     *
     * @param value The channel to set.
     */
    private void setChannel(
            String value) {
        Objects.requireNonNull(value);

        channel_ = value;
    }

    /**
     * <code>string channel = 7;</code>
     */
    private void clearChannel() {

        channel_ = getDefaultInstance().getChannel();
    }

    /**
     * <code>string channel = 7;</code>
     *
     * @param value The bytes for channel to set.
     */
    private void setChannelBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        channel_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order and only when non-empty. Each
        // condition must match the one in getSerializedSize, or the size computed there will
        // disagree with the bytes written here.
        if (!id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (!name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (!package_.isEmpty()) {
            output.writeString(3, getPackage());
        }
        if (!version_.isEmpty()) {
            output.writeString(4, getVersion());
        }
        if (!urlSchema_.isEmpty()) {
            output.writeString(5, getUrlSchema());
        }
        if (!userAgent_.isEmpty()) {
            output.writeString(6, getUserAgent());
        }
        if (!channel_.isEmpty()) {
            output.writeString(7, getChannel());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. The cached value stays valid only because a message is
        // not changed after it is handed out; builders copy before they write.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
            // Each present field costs tag + length varint + UTF-8 bytes. An id of "abc" adds 1 +
            // 1 + 3 = 5 bytes; a 128-byte string needs a two-byte length, adding 1 + 2 + 128 =
            // 131.
            size += CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getName());
        }
        if (!package_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getPackage());
        }
        if (!version_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getVersion());
        }
        if (!urlSchema_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getUrlSchema());
        }
        if (!userAgent_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getUserAgent());
        }
        if (!channel_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getChannel());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static AppDto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Malformed input, or invalid UTF-8 in any string field, raises
        // InvalidProtocolBufferException. Fields absent from the data come back as empty strings.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppDto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppDto parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppDto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppDto parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppDto parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can follow one
     * another in one stream.
     */
    public static AppDto parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AppDto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppDto parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppDto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the immutable default instance; the builder copies it before its first
        // change.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AppDto prototype) {
        // Merging copies only the prototype's non-empty fields onto an all-empty start, so the
        // result holds the same values as the prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code AppDto}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AppDto, Builder> implements
            // @@protoc_insertion_point(builder_implements:AppDto)
            AppDtoOrBuilder {
        // Construct using io.growing.collector.tunnel.protocol.AppDto.newBuilder()
        private Builder() {
            // The builder wraps the default instance and switches to a private copy once a setter
            // or clear runs.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string id = 1;</code>
         *
         * @return The id.
         */
        @Override
        public String getId() {
            return instance.getId();
        }

        /**
         * <code>string id = 1;</code>
         *
         * @return The bytes for id.
         */
        @Override
        public ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }

        /**
         * <code>string id = 1;</code>
         *
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(
                String value) {
            // copyOnWrite must come first, so a setter never changes a message that was already
            // built or the shared default.
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <code>string id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>string id = 1;</code>
         *
         * @param value The bytes for id to set.
         * @return This builder for chaining.
         */
        public Builder setIdBytes(
                ByteString value) {
            // The UTF-8 check runs on the copied instance. If it throws, the field keeps its
            // previous value.
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }


        /**
         * <code>string name = 2;</code>
         *
         * @return The name.
         */
        @Override
        public String getName() {
            return instance.getName();
        }

        /**
         * <code>string name = 2;</code>
         *
         * @return The bytes for name.
         */
        @Override
        public ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * <code>string name = 2;</code>
         *
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        /**
         * <code>string name = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        /**
         * <code>string name = 2;</code>
         *
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }


        /**
         * <code>string package = 3;</code>
         *
         * @return The package.
         */
        @Override
        public String getPackage() {
            return instance.getPackage();
        }

        /**
         * <code>string package = 3;</code>
         *
         * @return The bytes for package.
         */
        @Override
        public ByteString
        getPackageBytes() {
            return instance.getPackageBytes();
        }

        /**
         * <code>string package = 3;</code>
         *
         * @param value The package to set.
         * @return This builder for chaining.
         */
        public Builder setPackage(
                String value) {
            copyOnWrite();
            instance.setPackage(value);
            return this;
        }

        /**
         * <code>string package = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPackage() {
            copyOnWrite();
            instance.clearPackage();
            return this;
        }

        /**
         * <code>string package = 3;</code>
         *
         * @param value The bytes for package to set.
         * @return This builder for chaining.
         */
        public Builder setPackageBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPackageBytes(value);
            return this;
        }


        /**
         * <code>string version = 4;</code>
         *
         * @return The version.
         */
        @Override
        public String getVersion() {
            return instance.getVersion();
        }

        /**
         * <code>string version = 4;</code>
         *
         * @return The bytes for version.
         */
        @Override
        public ByteString
        getVersionBytes() {
            return instance.getVersionBytes();
        }

        /**
         * <code>string version = 4;</code>
         *
         * @param value The version to set.
         * @return This builder for chaining.
         */
        public Builder setVersion(
                String value) {
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

        /**
         * <code>string version = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearVersion() {
            copyOnWrite();
            instance.clearVersion();
            return this;
        }

        /**
         * <code>string version = 4;</code>
         *
         * @param value The bytes for version to set.
         * @return This builder for chaining.
         */
        public Builder setVersionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setVersionBytes(value);
            return this;
        }


        /**
         * <code>string url_schema = 5;</code>
         *
         * @return The urlSchema.
         */
        @Override
        public String getUrlSchema() {
            return instance.getUrlSchema();
        }

        /**
         * <code>string url_schema = 5;</code>
         *
         * @return The bytes for urlSchema.
         */
        @Override
        public ByteString
        getUrlSchemaBytes() {
            return instance.getUrlSchemaBytes();
        }

        /**
         * <code>string url_schema = 5;</code>
         *
         * @param value The urlSchema to set.
         * @return This builder for chaining.
         */
        public Builder setUrlSchema(
                String value) {
            copyOnWrite();
            instance.setUrlSchema(value);
            return this;
        }

        /**
         * <code>string url_schema = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUrlSchema() {
            copyOnWrite();
            instance.clearUrlSchema();
            return this;
        }

        /**
         * <code>string url_schema = 5;</code>
         *
         * @param value The bytes for urlSchema to set.
         * @return This builder for chaining.
         */
        public Builder setUrlSchemaBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUrlSchemaBytes(value);
            return this;
        }


        /**
         * <code>string user_agent = 6;</code>
         *
         * @return The userAgent.
         */
        @Override
        public String getUserAgent() {
            return instance.getUserAgent();
        }

        /**
         * <code>string user_agent = 6;</code>
         *
         * @return The bytes for userAgent.
         */
        @Override
        public ByteString
        getUserAgentBytes() {
            return instance.getUserAgentBytes();
        }

        /**
         * <code>string user_agent = 6;</code>
         *
         * @param value The userAgent to set.
         * @return This builder for chaining.
         */
        public Builder setUserAgent(
                String value) {
            copyOnWrite();
            instance.setUserAgent(value);
            return this;
        }

        /**
         * <code>string user_agent = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUserAgent() {
            copyOnWrite();
            instance.clearUserAgent();
            return this;
        }

        /**
         * <code>string user_agent = 6;</code>
         *
         * @param value The bytes for userAgent to set.
         * @return This builder for chaining.
         */
        public Builder setUserAgentBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUserAgentBytes(value);
            return this;
        }


        /**
         * <code>string channel = 7;</code>
         *
         * @return The channel.
         */
        @Override
        public String getChannel() {
            return instance.getChannel();
        }

        /**
         * <code>string channel = 7;</code>
         *
         * @return The bytes for channel.
         */
        @Override
        public ByteString
        getChannelBytes() {
            return instance.getChannelBytes();
        }

        /**
         * <code>string channel = 7;</code>
         *
         * @param value The channel to set.
         * @return This builder for chaining.
         */
        public Builder setChannel(
                String value) {
            copyOnWrite();
            instance.setChannel(value);
            return this;
        }

        /**
         * <code>string channel = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearChannel() {
            copyOnWrite();
            instance.clearChannel();
            return this;
        }

        /**
         * <code>string channel = 7;</code>
         *
         * @param value The bytes for channel to set.
         * @return This builder for chaining.
         */
        public Builder setChannelBytes(
                ByteString value) {
            copyOnWrite();
            instance.setChannelBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:AppDto)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // A fresh mutable message with every field empty, used as the target for parsing.
            case NEW_MUTABLE_INSTANCE: {
                return new AppDto();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized. No field here is required,
                // so nothing is checked.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because every field is an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AppDto other = (AppDto) arg1;
                // Each field is passed with a presence flag (non-empty) next to its value. When
                // merging, a non-empty value in other overwrites this field, and an empty one
                // leaves it unchanged.
                id_ = visitor.visitString(
                        !id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                package_ = visitor.visitString(
                        !package_.isEmpty(), package_,
                        !other.package_.isEmpty(), other.package_);
                version_ = visitor.visitString(
                        !version_.isEmpty(), version_,
                        !other.version_.isEmpty(), other.version_);
                urlSchema_ = visitor.visitString(
                        !urlSchema_.isEmpty(), urlSchema_,
                        !other.urlSchema_.isEmpty(), other.urlSchema_);
                userAgent_ = visitor.visitString(
                        !userAgent_.isEmpty(), userAgent_,
                        !other.userAgent_.isEmpty(), other.userAgent_);
                channel_ = visitor.visitString(
                        !channel_.isEmpty(), channel_,
                        !other.channel_.isEmpty(), other.channel_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            // Fills this instance in place from the stream. This case has no return of its own.
            // After the loop it falls into GET_DEFAULT_INSTANCE, which the "fallthrough"
            // suppression allows.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        // Case labels are full tags, not field numbers. Changing a field's number
                        // or type means changing its label here.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 = (1 << 3) | 2: field 1, length-delimited.
                            case 10: {
                                // Invalid UTF-8 throws InvalidProtocolBufferException here. If a
                                // field number appears more than once, the later value overwrites
                                // the earlier one.
                                String s = input.readStringRequireUtf8();

                                id_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                package_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                version_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                urlSchema_ = s;
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                userAgent_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                channel_ = s;
                                break;
                            }
                            default: {
                                // Unknown tags are skipped and not kept, so writing the message
                                // again drops them. skipField returns false on an end-group tag,
                                // which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors leave wrapped
                    // in a RuntimeException that carries the partly filled message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are first turned into InvalidProtocolBufferException, so
                    // the wrapper always holds that one type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: because PARSER is volatile, a thread that skips the lock
                // still sees a fully built parser. Only one parser is ever stored.
                if (PARSER == null) {
                    synchronized (AppDto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                // Any other MethodToInvoke value is not supported by this message.
                throw new UnsupportedOperationException();
        }
    }


    // @@protoc_insertion_point(class_scope:AppDto)
    private static final AppDto DEFAULT_INSTANCE;

    static {
        // Made immutable once, at class load. The clear methods take their empty values from it,
        // and every builder starts from it.
        DEFAULT_INSTANCE = new AppDto();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AppDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in GET_PARSER. volatile is what makes the unlocked first check there correct.
     */
    private static volatile Parser<AppDto> PARSER;

    public static Parser<AppDto> parser() {
        // Goes through GET_PARSER, so the first call creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
