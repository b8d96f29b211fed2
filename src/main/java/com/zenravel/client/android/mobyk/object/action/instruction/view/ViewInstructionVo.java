/*
 * Instruction that sets a value on every element view its selector picks; Gson reads the selector
 * as a SelectorVo.
 */
package com.zenravel.client.android.mobyk.object.action.instruction.view;

import com.zenravel.client.android.mobyk.object.action.instruction.InstructionVo;
import com.zenravel.client.android.mobyk.object.action.instruction.selector.ISelector;

public class ViewInstructionVo extends InstructionVo {
    private ISelector selector;
    private ViewOperationVo operation;

    public ISelector getSelector() {
        return selector;
    }

    public ViewOperationVo getOperation() {
        return operation;
    }
}
