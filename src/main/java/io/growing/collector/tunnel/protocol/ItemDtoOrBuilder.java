/*
 * Read access to an item message with a string-to-string attribute map and four string fields,
 * each of which can also be read as a raw ByteString. Both the message and its builder expose
 * these reads.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface ItemDtoOrBuilder extends MessageLiteOrBuilder {
    boolean containsAttributes(String str);

    @Deprecated
    Map<String, String> getAttributes();

    int getAttributesCount();

    Map<String, String> getAttributesMap();

    String getAttributesOrDefault(String str, String str2);

    String getAttributesOrThrow(String str);

    String getDataSourceId();

    ByteString getDataSourceIdBytes();

    String getId();

    ByteString getIdBytes();

    String getKey();

    ByteString getKeyBytes();

    String getProjectKey();

    ByteString getProjectKeyBytes();
}
