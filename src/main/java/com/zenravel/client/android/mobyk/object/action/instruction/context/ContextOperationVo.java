/*
 * Holds a content path and resolves it on each call through the PathParser passed in.
 */
package com.zenravel.client.android.mobyk.object.action.instruction.context;

import com.zenravel.client.android.mobyk.object.path.ContentPathVo;
import com.zenravel.plugin.path.parser.PathParser;

public class ContextOperationVo {
    private ContentPathVo value;

    public Object getValue(PathParser pathParser) {
        return pathParser.parseContentPath(value);
    }
}
