/*
 * Holds two separate string key sets, named for pending and in-flight keys, both starting empty.
 */
package com.pelrofen;

import java.util.HashSet;

public final class TrackedKeys {
    public final HashSet<String> pendingKeys = new HashSet<>();
    public final HashSet<String> inFlightKeys = new HashSet<>();
}
