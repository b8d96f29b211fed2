/*
 * An action as read from JSON: its scripts, the plugin they belong to and the variables declared
 * for its script context. The shared Gson always reads it as MacroActionVo.
 */
package com.zenravel.client.android.mobyk.object.action;

import com.zenravel.client.android.mobyk.object.action.event.MacroScriptVo;
import com.zenravel.client.android.mobyk.plugin.Plugin;
import com.zenravel.plugin.context.model.VariableDefinitionVo;

import java.util.List;

public interface IActionVo {
    List<MacroScriptVo> getScripts();

    Plugin getPlugin();

    List<VariableDefinitionVo> getVariables();
}
