/*
 * Keeps one static, unsynchronized map that is shared by every caller in the process.
 */
package com.zalnolia.hnairlib.util.id_card_util;

import java.util.HashMap;
import java.util.Map;

public class IDValidator {

	/**
	 * 缓存
	 */
	public static Map cache = new HashMap();
}
