/*
 * Empty abstract class with no fields or methods; it only names a type.
 */
package com.telriren.android.deviceinfo;

public abstract class EmptyMarker {
}
