/*
 * Read-only view of the repeated EventDto field, shared by EventList and its Builder.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface EventListOrBuilder extends
        MessageLiteOrBuilder {

    List<EventDto> getValuesList();

    EventDto getValues(int index);

    int getValuesCount();
}
