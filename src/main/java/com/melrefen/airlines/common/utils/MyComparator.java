/*
 * Orders strings by String.compareTo, which compares UTF-16 code units in lexicographic order.
 */
package com.melrefen.airlines.common.utils;

import java.util.Comparator;

class MyComparator implements Comparator<String> {

	@Override
	public int compare(String camObj1, String camObj2) {
		return camObj1.compareTo(camObj2);
	}

}
