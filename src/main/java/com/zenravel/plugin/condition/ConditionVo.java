/*
 * Condition description read from data: a label, the name of the operation to run, and the content
 * paths whose values it compares.
 */
package com.zenravel.plugin.condition;

import com.zenravel.client.android.mobyk.object.path.ContentPathVo;

import java.util.List;

public class ConditionVo {
    private String label;
    private String operation;
    private List<ContentPathVo> values;

    public String getLabel() {
        return label;
    }

    public String getOperation() {
        return operation;
    }

    public List<ContentPathVo> getValues() {
        return values;
    }
}
