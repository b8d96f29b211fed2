/*
 * Maps each instruction type to the value class Gson reads it into. MobyKActivity looks the
 * constant up by its exact name from the JSON type field, so "VIEW" works but the parser string
 * "view" does not. The parser strings are kept alongside the classes but play no part in that
 * lookup.
 */
package com.zenravel.client.android.mobyk.object.action.instruction;

import com.zenravel.client.android.mobyk.object.action.event.MacroActionVo;
import com.zenravel.client.android.mobyk.object.action.instruction.context.ContextInstructionVo;
import com.zenravel.client.android.mobyk.object.action.instruction.plugin.PluginInstructionVo;
import com.zenravel.client.android.mobyk.object.action.instruction.view.ViewInstructionVo;

public enum InstructionTypeEnum {
    VIEW("view", ViewInstructionVo.class),
    CONTEXT("context", ContextInstructionVo.class),
    ACTION("action", MacroActionVo.class),
    PLUGIN("plugin", PluginInstructionVo.class);

    private final String mParser;
    private final Class<? extends IInstruction> mVoClass;

    InstructionTypeEnum(String parser, Class<? extends IInstruction> voClass) {
        mParser = parser;
        mVoClass = voClass;
    }

    public String getParser() {
        return mParser;
    }

    public Class<? extends IInstruction> getVoClass() {
        return mVoClass;
    }
}
