/*
 * Instruction that writes the value produced by its operation into a named script variable.
 */
package com.zenravel.client.android.mobyk.object.action.instruction.context;

import com.zenravel.client.android.mobyk.object.action.instruction.InstructionVo;
import com.zenravel.plugin.context.model.VariableDefinitionVo;

public class ContextInstructionVo extends InstructionVo {
    /**
     * The variable's definition, which the script context uses to locate where the value is
     * stored.
     */
    private VariableDefinitionVo variable;
    private ContextOperationVo operation;

    public VariableDefinitionVo getVariable() {
        return variable;
    }

    public ContextOperationVo getOperation() {
        return operation;
    }
}
