/*
 * Null-safe emptiness test. A string of only whitespace counts as non-empty.
 */
package com.galvanix.openitemsdk.helpers;

public class StringHelper {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
