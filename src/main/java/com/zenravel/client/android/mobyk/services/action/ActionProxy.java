/*
 * Packs an action's scripts, the event parameters and a script context into a map under
 * PARAM_ACTION, PARAM_EVENTS and PARAM_SCRIPT_CONTEXT, then hands the map to a new
 * EventReceiverCommand.
 */
package com.zenravel.client.android.mobyk.services.action;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.object.action.IActionVo;
import com.zenravel.client.android.mobyk.services.action.command.EventReceiverCommand;
import com.zenravel.plugin.context.IContextContainer;
import com.zenravel.plugin.context.MacroContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an action's scripts; without a script context the action gets a new MacroContext.
 */
public class ActionProxy {
    public void executeAction(IMobyContext context, IActionVo action, Map<String, Object> events, IContextContainer scriptContext) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("PARAM_ACTION", action.getScripts());
        data.put("PARAM_EVENTS", events);
        // A script context passed in is reused as it is. Otherwise a new MacroContext is built
        // from the action's plugin, the context's resolver and the action's declared variables.
        data.put("PARAM_SCRIPT_CONTEXT", scriptContext != null ? scriptContext
                : new MacroContext(action.getPlugin(), context.getResolverCustomClass(), action.getVariables()));
        // Each call uses a new command instance.
        new EventReceiverCommand().execute(context, data);
    }
}
