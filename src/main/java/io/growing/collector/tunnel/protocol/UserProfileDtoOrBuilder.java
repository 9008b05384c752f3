/*
 * Read-only view of the device field, shared by UserProfileDto and its Builder, so code can read
 * either one.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UserProfileDtoOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>DeviceProfileDto device = 2;</code>
     */
    boolean hasDevice();

    /**
     * <code>DeviceProfileDto device = 2;</code>
     */
    DeviceProfileDto getDevice();
}
