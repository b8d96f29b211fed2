/*
 * Contract for a named comparison over resolved values; ConditionParser creates implementations by
 * class name.
 */
package com.zenravel.plugin.condition.operation;

import com.zenravel.plugin.context.accessor.IContentAccessor;

import java.util.List;

public interface IConditionOperation {
    boolean isTrue(IContentAccessor contentAccessor, List<Object> valuesFrom);
}
