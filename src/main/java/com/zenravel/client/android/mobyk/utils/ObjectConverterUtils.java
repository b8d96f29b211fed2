/*
 * Lenient conversions of untyped values to Double and String that return null rather than throw
 * when a value does not fit.
 */
package com.zenravel.client.android.mobyk.utils;

public class ObjectConverterUtils {
    /**
     * A Number or numeric text as Double, else null.
     */
    public static Double castToDoubleValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Non-numbers go through their text: null becomes "null", which fails to parse and
            // gives null, while "1e3" gives 1000.0.
            return Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String castToString(Object value) {
        return value == null ? null : value.toString();
    }
}
