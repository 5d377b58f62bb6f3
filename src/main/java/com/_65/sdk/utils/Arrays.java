/*
 * Linear search by equals; the array and its entries must be non-null.
 */
package com._65.sdk.utils;

public class Arrays {

	public static boolean contain(String[] values, String value) {
		for (String v : values) {
			if (v.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
