/*
 * Holds the content path whose resolved value a view instruction sets.
 */
package com.zenravel.client.android.mobyk.object.action.instruction.view;

import com.zenravel.client.android.mobyk.object.path.ContentPathVo;

public class ViewOperationVo {
    private ContentPathVo value;

    public ContentPathVo getValue() {
        return value;
    }
}
