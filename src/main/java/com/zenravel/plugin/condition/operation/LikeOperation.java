/*
 * Decides a condition by testing whether the first value contains the second, ignoring case. Both
 * values are turned into strings first, and numbers are cut to their int value. The list size and
 * value types go through OperationUtils before any value is read, and a missing or empty second
 * value makes the condition true.
 */
package com.zenravel.plugin.condition.operation;

import com.zenravel.plugin.condition.OperationUtils;
import com.zenravel.plugin.context.accessor.IContentAccessor;

import java.util.List;

public class LikeOperation implements IConditionOperation {
    private final static String TAG = "LikeThanOperation";

    @Override
    public boolean isTrue(IContentAccessor contentAccessor, List<Object> valuesFrom) {

        Class[] classParams = {String.class, Number.class};

        // Control size of the list
        if (!OperationUtils.checkListSize(valuesFrom, 1, 2, TAG)) {
            return false;
        }

        // Check values
        if (!OperationUtils.checkValueType(valuesFrom, classParams, TAG)) {
            return false;
        }

        // A number becomes its truncated int text, so 3.9 is compared as "3" and 12.0 as "12".
        String value1 = (valuesFrom.get(0) instanceof Number) ? String.valueOf(((Number) valuesFrom.get(0)).intValue()) : (String) valuesFrom.get(0);
        String value2 = null;

        if (valuesFrom.size() > 1) {
            value2 = (valuesFrom.get(1) instanceof Number) ? String.valueOf(((Number) valuesFrom.get(1)).intValue()) : (String) valuesFrom.get(1);
        }

        // With nothing to search for, any first value matches.
        if (value2 == null || value2.isEmpty()) {
            return true;
        }

        // Both sides are lowercased, so "Paris" contains "AR" is true.
        if (value1.toLowerCase().contains(value2.toLowerCase())) {
            return true;
        } else {
            return false;
        }

    }

}
