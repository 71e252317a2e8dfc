/*
 * Abstract ContentProvider with no added members, serving as a common base type.
 */
package com.zalnolia.hnairlib.component;

import android.content.ContentProvider;

public abstract class BaseContentProvider extends ContentProvider {
}
