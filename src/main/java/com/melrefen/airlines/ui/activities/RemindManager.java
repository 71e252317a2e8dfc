/*
 * Chain of remind handlers: each showRemind handles the bean or passes it to next.
 */
package com.melrefen.airlines.ui.activities;

import android.content.Context;

public abstract class RemindManager {
    protected RemindManager next;

    public void setNext(RemindManager next) {
        this.next = next;
    }

    public abstract boolean showRemind(Context context, BookRemindBean bean);
}
