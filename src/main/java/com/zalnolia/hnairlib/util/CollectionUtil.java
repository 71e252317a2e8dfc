/*
 * Treats a null collection and one with no elements alike as empty.
 */
package com.zalnolia.hnairlib.util;

import java.util.Collection;

public class CollectionUtil {
	/**
	 * 是否空集合
	 */
	public static boolean isEmpty(Collection collection) {
		if (collection == null || collection.isEmpty() || collection.size() == 0) {
			return true;
		}
		return false;
	}
}
