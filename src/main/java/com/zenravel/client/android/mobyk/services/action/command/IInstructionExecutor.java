/*
 * Runs an instruction from a parameter map and reports to a listener either success with result
 * variables or failure with error variables.
 */
package com.zenravel.client.android.mobyk.services.action.command;

import com.zenravel.client.android.mobyk.activity.IMobyContext;

import java.util.Map;

public interface IInstructionExecutor {
    void execute(IMobyContext context, Map<String, Object> params, IInstructionListener listener);

    interface IInstructionListener {
        void receiveSuccess(Map<String, Object> vars);

        void receiveFailed(Map<String, Object> errorVars);
    }
}
