/*
 * Action read by Gson by field name. Because it extends InstructionVo, it can also appear as an
 * instruction of type ACTION.
 */
package com.zenravel.client.android.mobyk.object.action.event;

import com.zenravel.client.android.mobyk.object.action.IActionVo;
import com.zenravel.client.android.mobyk.object.action.instruction.InstructionVo;
import com.zenravel.client.android.mobyk.plugin.Plugin;
import com.zenravel.plugin.context.model.VariableDefinitionVo;

import java.util.ArrayList;
import java.util.List;

public class MacroActionVo extends InstructionVo implements IActionVo {
    private Plugin plugin;
    /**
     * Starts empty, so an action without a variables key returns an empty list rather than null.
     */
    private List<VariableDefinitionVo> variables = new ArrayList<>();
    /**
     * Has no default, so an action without scripts returns null from getScripts.
     */
    private List<MacroScriptVo> scripts;

    @Override
    public Plugin getPlugin() {
        return plugin;
    }

    @Override
    public List<VariableDefinitionVo> getVariables() {
        return variables;
    }

    @Override
    public List<MacroScriptVo> getScripts() {
        return scripts;
    }
}
