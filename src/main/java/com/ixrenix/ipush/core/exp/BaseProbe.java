/*
 * Empty abstract base type that TraceProbe extends.
 */
package com.ixrenix.ipush.core.exp;

public abstract class BaseProbe {
}
