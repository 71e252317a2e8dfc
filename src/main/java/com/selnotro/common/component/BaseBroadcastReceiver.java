/*
 * Empty abstract base for broadcast receivers; it adds nothing to BroadcastReceiver.
 */
package com.selnotro.common.component;

import android.content.BroadcastReceiver;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
