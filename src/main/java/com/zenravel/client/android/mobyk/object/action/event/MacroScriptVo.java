/*
 * One script of an action, read from JSON by field name: a label, a condition, the instructions to
 * run and the instructions for failure.
 */
package com.zenravel.client.android.mobyk.object.action.event;

import com.zenravel.client.android.mobyk.object.action.instruction.IInstruction;
import com.zenravel.plugin.condition.ConditionVo;

import java.util.ArrayList;
import java.util.List;

public class MacroScriptVo {
    private String label;
    private ConditionVo condition;
    /**
     * Empty by default, so a script without instructions returns an empty list.
     */
    private List<IInstruction> instructions = new ArrayList<>();
    /**
     * Null when the JSON has no onFailed key.
     */
    private List<IInstruction> onFailed;

    public String getLabel() {
        return label;
    }

    public ConditionVo getCondition() {
        return condition;
    }

    public List<IInstruction> getInstructions() {
        return instructions;
    }

    public List<IInstruction> getOnFailed() {
        return onFailed;
    }
}
