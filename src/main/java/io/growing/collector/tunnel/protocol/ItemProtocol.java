/*
 * Holder for the item protocol; registerAllExtensions has an empty body, so it adds nothing to the
 * registry.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ExtensionRegistryLite;

public final class ItemProtocol {
    private ItemProtocol() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
