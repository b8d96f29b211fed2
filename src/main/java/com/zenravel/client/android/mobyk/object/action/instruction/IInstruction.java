/*
 * One step of a script: its type, label and locales, and whether it is the final step.
 */
package com.zenravel.client.android.mobyk.object.action.instruction;

import java.util.List;

public interface IInstruction {
    boolean isFinalInstruction();

    List<String> getLocales();

    String getInstructionLabel();

    InstructionTypeEnum getInstructionType();
}
