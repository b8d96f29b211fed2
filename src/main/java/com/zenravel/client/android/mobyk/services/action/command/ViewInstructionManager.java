/*
 * Command that points the shared content accessor at the current event parameters and script
 * context, resolves the view operation's content path through a PathParser, and sets that value on
 * each element view the selector picks. The data map must carry PARAM_EVENTS,
 * PARAM_SCRIPT_CONTEXT, PARAM_VIEW_OPERATION and PARAM_VIEW_SELECTOR.
 */
package com.zenravel.client.android.mobyk.services.action.command;

import android.util.Log;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.exception.MobyKException;
import com.zenravel.client.android.mobyk.facade.accessor.RootContentAccessorFacade;
import com.zenravel.client.android.mobyk.object.action.instruction.IInstruction;
import com.zenravel.client.android.mobyk.object.action.instruction.selector.ISelector;
import com.zenravel.client.android.mobyk.object.action.instruction.view.ViewOperationVo;
import com.zenravel.client.android.mobyk.utils.ElementUtils;
import com.zenravel.client.android.mobyk.view.element.ElementViewInterface;
import com.zenravel.plugin.context.IContextContainer;
import com.zenravel.plugin.path.parser.PathParser;
import com.zenravel.plugin.proxy.SimpleCommand;

import java.util.Map;

/**
 * Sets a view instruction's value on every element view its selector selects.
 */
public class ViewInstructionManager extends SimpleCommand {

    /**
     * Neither argument is kept; execute takes everything from its data map.
     */
    public ViewInstructionManager(IMobyContext context, IInstruction instruction) {
        super();
    }

    @Override
    public void execute(IMobyContext context, Object data) {
        super.execute(context, data);
        Map<String, Object> params = (Map<String, Object>) data;
        try {
            // The accessor must be a RootContentAccessorFacade, which MobyKActivity provides. The
            // setters below change it for every later lookup, not just this one.
            RootContentAccessorFacade accessor = (RootContentAccessorFacade) context.getNotNullContentAccessor();
            // Both setters run before the parse because getContent reads the event map and script
            // context at lookup time.
            accessor.setParamEvents((Map<String, Object>) params.get("PARAM_EVENTS"));
            accessor.setScriptContextContainer((IContextContainer) params.get("PARAM_SCRIPT_CONTEXT"));
            // The value is resolved once, and the same object is set on every selected element.
            Object value = new PathParser(accessor).parseContentPath(((ViewOperationVo) params.get("PARAM_VIEW_OPERATION")).getValue());
            for (ElementViewInterface element : ElementUtils.selectElements(accessor, (ISelector) params.get("PARAM_VIEW_SELECTOR"))) {
                element.setValue(value);
            }
        } catch (MobyKException e) {
            Log.e("ViewInstructionManager", e.getMessage(), e);
        }
        // Runs after success and after a logged MobyKException alike.
        finished();
    }
}
