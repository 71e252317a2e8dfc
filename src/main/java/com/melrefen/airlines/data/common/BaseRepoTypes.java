/*
 * Abstract class that declares no fields or methods of its own.
 */
package com.melrefen.airlines.data.common;

public abstract class BaseRepoTypes {
}
