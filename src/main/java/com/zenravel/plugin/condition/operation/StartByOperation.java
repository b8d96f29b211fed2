/*
 * Decides a condition by testing whether the first value begins with the second, ignoring case.
 * Both values are converted to strings, and numbers become their truncated int text.
 * OperationUtils checks the list before anything is read, and a missing or empty prefix makes the
 * condition true.
 */
package com.zenravel.plugin.condition.operation;

import com.zenravel.plugin.condition.OperationUtils;
import com.zenravel.plugin.context.accessor.IContentAccessor;

import java.util.List;

public class StartByOperation implements IConditionOperation {
    private final static String TAG = "StartByOperation";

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

        // A number such as 42.7 becomes "42" before the prefix test.
        String value1 = (valuesFrom.get(0) instanceof Number) ? String.valueOf(((Number) valuesFrom.get(0)).intValue()) : (String) valuesFrom.get(0);
        String value2 = null;

        if (valuesFrom.size() > 1) {
            value2 = (valuesFrom.get(1) instanceof Number) ? String.valueOf(((Number) valuesFrom.get(1)).intValue()) : (String) valuesFrom.get(1);
        }

        // An absent or empty prefix matches every first value.
        if (value2 == null || value2.isEmpty()) {
            return true;
        }

        // Lowercasing both sides makes "London" start with "lo".
        if (value1.toLowerCase().startsWith(value2.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

}
