/*
 * Empty abstract class that declares no fields, constructors or methods.
 */
package com.zalnolia.melrefen;

public abstract class AbstractMelrefenBase {
}
