package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view implemented by both AppDto and its Builder, so fields can be read from either
 * without building. String getters return the empty string for an unset field, never null. The
 * Bytes getters return the same value encoded as UTF-8. A new field needs both getters here and in
 * both implementations.
 */
public interface AppDtoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:AppDto)
        MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     *
     * @return The id.
     */
    String getId();

    /**
     * <code>string id = 1;</code>
     *
     * @return The bytes for id.
     */
    ByteString
    getIdBytes();

    /**
     * <code>string name = 2;</code>
     *
     * @return The name.
     */
    String getName();

    /**
     * <code>string name = 2;</code>
     *
     * @return The bytes for name.
     */
    ByteString
    getNameBytes();

    /**
     * <code>string package = 3;</code>
     *
     * @return The package.
     */
    String getPackage();

    /**
     * <code>string package = 3;</code>
     *
     * @return The bytes for package.
     */
    ByteString
    getPackageBytes();

    /**
     * <code>string version = 4;</code>
     *
     * @return The version.
     */
    String getVersion();

    /**
     * <code>string version = 4;</code>
     *
     * @return The bytes for version.
     */
    ByteString
    getVersionBytes();

    /**
     * <code>string url_schema = 5;</code>
     *
     * @return The urlSchema.
     */
    String getUrlSchema();

    /**
     * <code>string url_schema = 5;</code>
     *
     * @return The bytes for urlSchema.
     */
    ByteString
    getUrlSchemaBytes();

    /**
     * <code>string user_agent = 6;</code>
     *
     * @return The userAgent.
     */
    String getUserAgent();

    /**
     * <code>string user_agent = 6;</code>
     *
     * @return The bytes for userAgent.
     */
    ByteString
    getUserAgentBytes();

    /**
     * <code>string channel = 7;</code>
     *
     * @return The channel.
     */
    String getChannel();

    /**
     * <code>string channel = 7;</code>
     *
     * @return The bytes for channel.
     */
    ByteString
    getChannelBytes();
}
