/*
 * Bundles what ContextInstructionManager needs to run one context instruction: the instruction,
 * the value to store and the script context to store it in, plus the event parameters.
 */
package com.zenravel.client.android.mobyk.object.action.instruction.context;

import com.zenravel.plugin.context.IContextContainer;

import java.util.Map;

public class ContextInstructionParamsVo {
    /**
     * Fixed at construction; everything else is set afterwards through setters.
     */
    private final ContextInstructionVo mInstruction;
    /**
     * A value that has already been resolved, not a path; ContextInstructionManager stores it
     * exactly as given.
     */
    private Object mValueParams;
    /**
     * Must be set before ContextInstructionManager runs, because it calls into this container.
     */
    private IContextContainer mScriptContext;
    private Map<String, Object> mEventParams;

    public ContextInstructionParamsVo(ContextInstructionVo instruction) {
        mInstruction = instruction;
    }

    public ContextInstructionVo getInstruction() {
        return mInstruction;
    }

    public Object getValueParams() {
        return mValueParams;
    }

    public void setValueParams(Object valueParams) {
        mValueParams = valueParams;
    }

    public IContextContainer getScriptContext() {
        return mScriptContext;
    }

    public void setScriptContext(IContextContainer scriptContext) {
        mScriptContext = scriptContext;
    }

    public void setEventParams(Map<String, Object> eventParams) {
        mEventParams = eventParams;
    }
}
