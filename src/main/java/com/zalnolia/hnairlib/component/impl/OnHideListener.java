/*
 * Empty listener type; implementers take on no methods.
 */
package com.zalnolia.hnairlib.component.impl;

public interface OnHideListener {}
