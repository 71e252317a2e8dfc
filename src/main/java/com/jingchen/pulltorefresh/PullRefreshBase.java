/*
 * Declares an empty abstract base type with no members.
 */
package com.jingchen.pulltorefresh;

public abstract class PullRefreshBase {
}
