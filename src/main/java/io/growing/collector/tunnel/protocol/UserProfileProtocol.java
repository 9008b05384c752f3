/*
 * Holder class that cannot be instantiated. Its registerAllExtensions leaves the given registry
 * unchanged.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ExtensionRegistryLite;

public final class UserProfileProtocol {
    private UserProfileProtocol() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
