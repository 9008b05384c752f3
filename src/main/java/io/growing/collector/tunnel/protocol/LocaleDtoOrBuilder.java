/*
 * Read access to a locale message with language and timezone strings, each of which can also be
 * read as a raw ByteString.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface LocaleDtoOrBuilder extends MessageLiteOrBuilder {
    String getLanguage();

    ByteString getLanguageBytes();

    String getTimezone();

    ByteString getTimezoneBytes();
}
