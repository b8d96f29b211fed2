/*
 * Guards that condition operations run before comparing values. Each logs an error under the
 * caller's tag and returns false when its rule fails.
 */
package com.zenravel.plugin.condition;

import android.util.Log;

import java.util.List;

public class OperationUtils {
    public static boolean checkListSize(List<Object> values, int min, int max, String tag) {
        // Bounds are inclusive: min 1 and max 2 accept one or two values.
        if (values.size() < min || values.size() > max) {
            Log.e(tag, "Expected " + min + " to " + max + " values, got " + values.size());
            return false;
        }
        return true;
    }

    /**
     * An empty value list passes, while an empty class array rejects any value.
     */
    public static boolean checkValueType(List<Object> values, Class[] classes, String tag) {
        for (Object value : values) {
            boolean known = false;
            for (Class cls : classes) {
                // A value passes if any listed class accepts it; null matches no class, so a null
                // value always fails.
                known |= cls.isInstance(value);
            }
            if (!known) {
                Log.e(tag, "Unexpected value: " + value);
                return false;
            }
        }
        return true;
    }
}
