/*
 * Contract for storing macro variables, each call given the moby context: read one, put one with a
 * success flag, clear one, or clear all.
 */
package com.zenravel.plugin.context;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.plugin.context.model.VariableDefinitionVo;

public interface IContextContainer {
    Object getValueInVariable(IMobyContext context, VariableDefinitionVo variable);

    boolean putValueInVariable(IMobyContext context, Object value, VariableDefinitionVo variable);

    void clearValueInVariable(IMobyContext context, VariableDefinitionVo variable);

    void clearAll(IMobyContext context);
}
