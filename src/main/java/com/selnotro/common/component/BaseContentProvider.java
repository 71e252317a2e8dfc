/*
 * Empty abstract base for content providers; it adds nothing to ContentProvider.
 */
package com.selnotro.common.component;

import android.content.ContentProvider;

public abstract class BaseContentProvider extends ContentProvider {
}
