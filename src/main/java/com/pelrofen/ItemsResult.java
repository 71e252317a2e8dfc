/*
 * Holds a raw list of items together with two flags, enabled and verified, all fixed at
 * construction.
 */
package com.pelrofen;

import java.util.List;

public final class ItemsResult {
    public final List items;
    public final boolean enabled;
    public final boolean verified;

    public ItemsResult(List items, boolean enabled, boolean verified) {
        this.items = items;
        this.enabled = enabled;
        this.verified = verified;
    }
}
