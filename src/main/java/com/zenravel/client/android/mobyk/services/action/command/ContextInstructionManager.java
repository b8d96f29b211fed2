/*
 * Command that stores a context instruction's already resolved value into that instruction's
 * variable in the script context, then signals it has finished.
 */
package com.zenravel.client.android.mobyk.services.action.command;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.object.action.instruction.context.ContextInstructionParamsVo;
import com.zenravel.plugin.proxy.SimpleCommand;

/**
 * Puts a context instruction's value into its variable of the script context.
 */
public class ContextInstructionManager extends SimpleCommand {
    @Override
    public void execute(IMobyContext context, Object data) {
        super.execute(context, data);
        ContextInstructionParamsVo params = (ContextInstructionParamsVo) data;
        // The params must carry a script context. The value is stored as given and is not parsed
        // again here.
        params.getScriptContext().putValueInVariable(context, params.getValueParams(), params.getInstruction().getVariable());
        finished();
    }
}
