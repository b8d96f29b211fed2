/*
 * Instruction that names a plugin by id and an operation, with named content paths and named
 * selectors. It is also a subscriber, so its triggers can be registered as events under this
 * instruction.
 */
package com.zenravel.client.android.mobyk.object.action.instruction.plugin;

import com.zenravel.client.android.mobyk.object.action.IActionVo;
import com.zenravel.client.android.mobyk.object.action.event.ISubscriber;
import com.zenravel.client.android.mobyk.object.action.instruction.InstructionVo;
import com.zenravel.client.android.mobyk.object.action.instruction.selector.ISelector;
import com.zenravel.client.android.mobyk.object.path.ContentPathVo;

import java.util.List;
import java.util.Map;

public class PluginInstructionVo extends InstructionVo implements ISubscriber {
    private String pluginId;
    private String operation;
    /**
     * Named content paths; null when absent from the JSON.
     */
    private Map<String, ContentPathVo> valuesPath;
    /**
     * Named selectors, each read as a SelectorVo by the shared Gson.
     */
    private Map<String, ISelector> valuesSelector;
    /**
     * Action lists keyed by topic, the same shape that SimpleEventHandler.registerEvent takes for
     * each subscriber.
     */
    private Map<String, List<IActionVo>> triggers;

    public String getPluginId() {
        return pluginId;
    }

    public String getOperation() {
        return operation;
    }

    public Map<String, ContentPathVo> getValuesPath() {
        return valuesPath;
    }

    public Map<String, ISelector> getValuesSelector() {
        return valuesSelector;
    }

    public Map<String, List<IActionVo>> getTriggers() {
        return triggers;
    }
}
