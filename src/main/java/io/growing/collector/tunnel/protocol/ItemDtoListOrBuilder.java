/*
 * Read-only view of the repeated ItemDto values that the message and its builder both implement.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ItemDtoListOrBuilder extends MessageLiteOrBuilder {
    ItemDto getValues(int i);

    int getValuesCount();

    List<ItemDto> getValuesList();
}
