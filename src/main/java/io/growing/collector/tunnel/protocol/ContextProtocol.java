/*
 * Uninstantiable holder whose extension-registration hook adds nothing to the given registry.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ExtensionRegistryLite;

public final class ContextProtocol {
    /**
     * Private, so no instances are ever created.
     */
    private ContextProtocol() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
