/*
 * Common fields of every instruction, filled by Gson by field name. The JSON type key is read
 * again into the type field, so it holds the same constant that chose the subclass.
 */
package com.zenravel.client.android.mobyk.object.action.instruction;

import java.util.List;

public abstract class InstructionVo implements IInstruction {
    private InstructionTypeEnum type;
    private String label;
    private List<String> locales;
    /**
     * False when the JSON omits it.
     */
    private boolean finalInstruction;

    @Override
    public boolean isFinalInstruction() {
        return finalInstruction;
    }

    @Override
    public List<String> getLocales() {
        return locales;
    }

    @Override
    public String getInstructionLabel() {
        return label;
    }

    @Override
    public InstructionTypeEnum getInstructionType() {
        return type;
    }
}
