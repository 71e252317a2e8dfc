/*
 * Deprecated marker for data repositories that adds nothing beyond being cancelable.
 */
package com.zalnolia.hnairlib.data_repo.base;

@Deprecated
public interface Repo extends Cancelable {
}
