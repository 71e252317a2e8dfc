/*
 * Abstract class declaring no members, so it offers subclasses only a shared type.
 */
package com.melrefen.airlines.view;

public abstract class ViewStateBase {
}
