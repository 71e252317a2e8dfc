package com.melrefen.airlines.view;

/**
 * Abstract class with no members; subclasses inherit nothing from it but the type.
 */
public abstract class ViewCallbackBase {
}
