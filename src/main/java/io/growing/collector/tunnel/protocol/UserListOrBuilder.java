package io.growing.collector.tunnel.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Implemented by both UserList and its Builder, so read-only code can accept either.
 */
public interface UserListOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    List<UserDto> getValuesList();

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    UserDto getValues(int index);

    /**
     * <code>repeated UserDto values = 1;</code>
     */
    int getValuesCount();
}
