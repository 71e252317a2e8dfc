/*
 * Holds a raw item list with a success flag; a null list becomes an immutable empty list, so items
 * is never null.
 */
package com.pelrofen;

import java.util.Collections;
import java.util.List;

public final class ListResult {
    public final List items;
    public final boolean success;

    public ListResult(List items, boolean success) {
        this.items = items == null ? Collections.emptyList() : items;
        this.success = success;
    }
}
