/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.zalnolia.hnairlib.bean;

public class LoadingView {
}
