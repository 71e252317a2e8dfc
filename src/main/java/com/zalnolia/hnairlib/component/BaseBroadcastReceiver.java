/*
 * Abstract BroadcastReceiver with no added members, serving as a common base type.
 */
package com.zalnolia.hnairlib.component;

import android.content.BroadcastReceiver;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
