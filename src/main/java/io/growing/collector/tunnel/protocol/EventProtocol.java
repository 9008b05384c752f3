/*
 * Extension registration hook; the method body is empty, so calling it adds nothing to the
 * registry.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ExtensionRegistryLite;

public final class EventProtocol {
    private EventProtocol() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
