/*
 * Definition of a variable read from data: its key, the relative key it maps to and its scope, all
 * null until filled.
 */
package com.zenravel.plugin.context.model;

public class VariableDefinitionVo {
    private String key;
    private String relativeKey;
    private ScopeTypeEnum scopeType;

    public VariableDefinitionVo() {
    }

    public VariableDefinitionVo(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getRelativeKey() {
        return relativeKey;
    }

    public ScopeTypeEnum getScopeType() {
        return scopeType;
    }
}
