/*
 * Tells whether a value is null or holds nothing. Text is judged by its length, and collections
 * and maps by isEmpty.
 */
package com.evretro.official.util;

import java.util.Collection;
import java.util.Map;

public class EmptyUtil {
    /**
     * True for null, an empty text, collection or map.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other type counts as non-empty, including an empty array or the number 0.
        return false;
    }
}
