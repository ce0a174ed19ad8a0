/*
 * Null-tolerant membership checks and a separator join; none of them sorts or modifies its input.
 */
package com.tencent.vmp.utils;

import java.util.List;

public class ArrayUtils {
    /**
     * False for a null array or value.
     */
    public static boolean contains(String[] array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (String item : array) {
            // Calling equals on the non-null value lets null entries in the array be skipped
            // without an exception; the match is case-sensitive.
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsInt(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Elements go through StringBuilder.append(Object), so a null element prints as null. An empty
     * list gives "" and a null list throws. For example, [55.0, 56.0] with "," gives 55.0,56.0.
     */
    public static String join(List list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * The FPS samples of a match, as Floats: each is written as String.valueOf(float) gives it.
     */
    public static String joinFloats(List list, String separator) {
        return join(list, separator);
    }
}
