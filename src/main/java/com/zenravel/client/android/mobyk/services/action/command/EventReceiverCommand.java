/*
 * Runs the macro scripts that come with an event, one script after another, and sends each of
 * their instructions to a view, context, action or plugin handler. execute unpacks the scripts,
 * the event parameters and the script context from the incoming map. It stores the last two on the
 * root content accessor and builds a condition parser and a path parser over that accessor. For
 * each script, its condition picks either its instruction list or its onFailed list, and a final
 * instruction stops every remaining instruction and script. The private helpers build parameter
 * maps from the accessor and from this command's own data, then start one command per instruction.
 */
package com.zenravel.client.android.mobyk.services.action.command;

import android.util.Log;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.activity.MobyKActivity;
import com.zenravel.client.android.mobyk.exception.MobyKException;
import com.zenravel.client.android.mobyk.facade.accessor.RootContentAccessorFacade;
import com.zenravel.client.android.mobyk.object.action.IActionVo;
import com.zenravel.client.android.mobyk.object.action.event.MacroScriptVo;
import com.zenravel.client.android.mobyk.object.action.instruction.IInstruction;
import com.zenravel.client.android.mobyk.object.action.instruction.context.ContextInstructionParamsVo;
import com.zenravel.client.android.mobyk.object.action.instruction.context.ContextInstructionVo;
import com.zenravel.client.android.mobyk.object.action.instruction.plugin.PluginInstructionVo;
import com.zenravel.client.android.mobyk.object.action.instruction.view.ViewInstructionVo;
import com.zenravel.client.android.mobyk.services.action.ActionProxy;
import com.zenravel.client.android.mobyk.utils.ElementUtils;
import com.zenravel.client.android.mobyk.view.element.ElementViewInterface;
import com.zenravel.plugin.condition.ConditionParser;
import com.zenravel.plugin.context.IContextContainer;
import com.zenravel.plugin.path.parser.PathParser;
import com.zenravel.plugin.proxy.Command;
import com.zenravel.plugin.proxy.CommandListener;
import com.zenravel.plugin.proxy.CustomContextApiFacade;
import com.zenravel.plugin.proxy.SimpleCommand;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EventReceiverCommand extends SimpleCommand {
    private final static String TAG = "EventReceiverCommand";
    private final static String LOGSCRIPT = "MobyScript";
    /**
     * Holds the view and context manager commands started by this run; each one is removed again
     * in its listener's commandFinished callback.
     */
    private final List<Command> waitingActionCommand = new ArrayList<>();
    /**
     * A fresh random id is set on every execute call and written into each MobyScript log line, so
     * the lines of one run can be told apart when several runs interleave.
     */
    private String privateUid;

    public EventReceiverCommand() {
        super();
    }

    /**
     * Answers false to the single-instance query; each instance keeps its own privateUid and
     * waiting list, so runs do not share that state.
     */
    @Override
    public boolean isSingleInstance() {
        return false;
    }

    @Override
    public void execute(IMobyContext appContext, Object obj) {
        // Runs first; the helpers below read PARAM_EVENTS and PARAM_SCRIPT_CONTEXT back through
        // getData() cast to a map.
        super.execute(appContext, obj);
        privateUid = UUID.randomUUID().toString();
        try {
            // Scripts run only with an activity-backed context; otherwise an error is logged and
            // the command still reaches finished().
            if (appContext.getContext() instanceof MobyKActivity) {
                // obj must be a HashMap holding PARAM_ACTION (a list of MacroScriptVo),
                // PARAM_EVENTS and PARAM_SCRIPT_CONTEXT; another type fails with a
                // ClassCastException, which this try does not catch.
                HashMap<String, Object> data = (HashMap<String, Object>) obj;
                List<MacroScriptVo> scripts = (List<MacroScriptVo>) data.get("PARAM_ACTION");
                // The event parameters and script context are set on the accessor before the
                // parsers are built on it, so conditions and content paths evaluated below can
                // resolve against them; a MobyKException from here or from the parsers is caught
                // below and only logged.
                RootContentAccessorFacade accessor = (RootContentAccessorFacade) appContext.getNotNullContentAccessor();
                accessor.setParamEvents((Map<String, Object>) data.get("PARAM_EVENTS"));
                accessor.setScriptContextContainer((IContextContainer) data.get("PARAM_SCRIPT_CONTEXT"));
                ConditionParser conditionParser = new ConditionParser(accessor);
                PathParser pathParser = new PathParser(accessor);

                // Once a final instruction sets this flag, every remaining instruction in the
                // current block and every later script is skipped; the loops keep iterating but do
                // nothing. Example: with script A (a1, final a2, a3) and script B, only a1 and a2
                // run.
                boolean stopSequence = false;
                for (MacroScriptVo script : scripts) {
                    if (!stopSequence) {
                        if (script.getCondition() != null) {
                            Log.d(LOGSCRIPT, "[SCRIPT " + privateUid + "][executeCondition][" + script.getCondition().getLabel() + "]");
                        }

                        // A script without condition always runs its main block
                        if (script.getCondition() == null || conditionParser.isTrueCondition(script.getCondition())) {
                            if (script.getCondition() != null) {
                                Log.d(LOGSCRIPT, "[SCRIPT " + privateUid + "][executeCondition][OK]");
                            }
                            Log.d(LOGSCRIPT, "[SCRIPT +" + privateUid + "][executeBlock][" + script.getLabel() + "]");
                            for (IInstruction instruction : script.getInstructions()) {
                                if (!stopSequence) {
                                    executeInstruction(appContext, instruction, pathParser);
                                    // The check comes after dispatch, so the final instruction
                                    // itself still runs before the sequence stops.
                                    if (instruction.isFinalInstruction()) {
                                        stopSequence = true;
                                        Log.d(LOGSCRIPT, "[SCRIPT " + privateUid + "][exit]");
                                    }
                                }
                            }
                        } else {
                            if (script.getCondition() != null) {
                                Log.d(LOGSCRIPT, "[SCRIPT " + privateUid + "][executeCondition][KO]");
                            }
                            // When the condition is false and there is no onFailed block, the
                            // script is skipped and the next script is evaluated.
                            if (script.getOnFailed() != null) {
                                Log.d(LOGSCRIPT, "[SCRIPT +" + privateUid + "][executeBlock Failed][" + script.getLabel() + "]");
                                for (IInstruction instruction : script.getOnFailed()) {
                                    if (!stopSequence) {
                                        executeInstruction(appContext, instruction, pathParser);
                                        if (instruction.isFinalInstruction()) {
                                            stopSequence = true;
                                            Log.d(LOGSCRIPT, "[SCRIPT " + privateUid + "][exit]");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Log.e(TAG, "Error : Context must be instance of MobyKActivity");
            }

        } catch (MobyKException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // Reached on every path, including the wrong-context and MobyKException paths, and right
        // after the dispatched commands were started, without waiting for them to report back.
        finished();
    }

    /**
     * Builds the parameter map for a PluginInstructionExecutor from the instruction, the
     * accessor's event parameters, the script context in this command's data, the resolved path
     * values and the selected views, then runs it with a listener whose callbacks are all empty.
     */
    private void executePluginInstruction(final IMobyContext appContext, final PluginInstructionVo instructionVo,
                                          final PathParser pathParser) {
        final HashMap<String, Object> commandData = new HashMap<>();
        commandData.put("PARAM_ACTION", instructionVo);
        // Event parameters come from the accessor set in execute, while the script context comes
        // from getData().
        commandData.put("PARAM_EVENTS", ((RootContentAccessorFacade) pathParser.getContentAccessor()).getParamEvents());
        commandData.put("PARAM_SCRIPT_CONTEXT", ((Map<String, Object>) getData()).get("PARAM_SCRIPT_CONTEXT"));

        // Keys whose path resolves to null are left out instead of being mapped to null, so the
        // plugin sees them as absent.
        Map<String, Object> valuesPath = new HashMap<>();
        if (instructionVo.getValuesPath() != null) {
            for (String key : instructionVo.getValuesPath().keySet()) {
                // On revient chercher la valeur dans le dossier
                Object value = pathParser.parseContentPath(instructionVo.getValuesPath().get(key));
                if (value != null) {
                    valuesPath.put(key, value);
                }
            }
        }

        commandData.put("PARAM_PLUGIN_PARAMS", valuesPath);

        Map<String, Object> valuesSelector = new HashMap<>();
        if (instructionVo.getValuesSelector() != null) {
            for (String key : instructionVo.getValuesSelector().keySet()) {
                // A selector that yields null is left out, but an empty list is still put under
                // its key.
                List<ElementViewInterface> elements = ElementUtils.selectElements(pathParser.getContentAccessor(), instructionVo.getValuesSelector().get(key));
                if (elements != null) {
                    valuesSelector.put(key, elements);
                }
            }
        }
        commandData.put("PARAM_PLUGIN_VIEW_PARAMS", valuesSelector);

        // A new executor for each instruction; it is not added to waitingActionCommand, and its
        // result does not change this script's sequence.
        Command cmd = new PluginInstructionExecutor();
        cmd.setCommandListener(new CommandListener() {
            @Override
            public void commandStarted(Command command) {

            }

            @Override
            public void commandFinished(Command command, Object result) {

            }

            @Override
            public void commandWillCanceled(Command command) {

            }
        });
        cmd.execute(appContext, commandData);
    }


    /**
     * Resolves the operation's value through the path parser, wraps it with the script context and
     * event parameters, and runs the context manager command that the resolver returns for those
     * two names, tracking it in waitingActionCommand until it reports finished.
     */
    private void executeContextInstruction(final IMobyContext appContext, final ContextInstructionVo instructionVo, final PathParser pathParser) {
        ContextInstructionParamsVo contextInstructionParams = new ContextInstructionParamsVo(instructionVo);
        contextInstructionParams.setValueParams(instructionVo.getOperation().getValue(pathParser));
        contextInstructionParams.setScriptContext((IContextContainer) ((Map<String, Object>) getData()).get("PARAM_SCRIPT_CONTEXT"));
        contextInstructionParams.setEventParams(((RootContentAccessorFacade) pathParser.getContentAccessor()).getParamEvents());
        Command contextManagerCommand = (Command) appContext.getResolverCustomClass().getCustomObject("MBVCoreData", "contextInstructionManager");
        // Added before execute, so a command that finishes synchronously inside execute is removed
        // again by its listener.
        waitingActionCommand.add(contextManagerCommand);
        contextManagerCommand.setCommandListener(new CommandListener() {
            @Override
            public void commandStarted(Command command) {

            }

            @Override
            public void commandFinished(Command command, Object result) {
                waitingActionCommand.remove(command);
            }

            @Override
            public void commandWillCanceled(Command command) {

            }
        });
        contextManagerCommand.execute(appContext, contextInstructionParams);
    }


    /**
     * Creates the view manager by reflection and tracks it in waitingActionCommand until it
     * finishes. It is given the selector, operation, event parameters and script context.
     * Reflection failures reach executeInstruction as checked exceptions, where they are logged.
     */
    private void executeViewInstruction(final IMobyContext appContext, final ViewInstructionVo instructionVo, final PathParser pathParser) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {

        Class<?> cls = appContext.getResolverCustomClass().getCustomClass("MBVCoreUi", "viewInstructionManager");

        // The resolved class needs a public constructor taking exactly IMobyContext and
        // IInstruction; otherwise getConstructor throws NoSuchMethodException.
        Command viewManagerCommand = (Command) cls.getConstructor(IMobyContext.class, IInstruction.class).newInstance(appContext, instructionVo);
        waitingActionCommand.add(viewManagerCommand);
        viewManagerCommand.setCommandListener(new CommandListener() {
            @Override
            public void commandStarted(Command command) {

            }

            @Override
            public void commandFinished(Command command, Object result) {
                waitingActionCommand.remove(command);
            }

            @Override
            public void commandWillCanceled(Command command) {

            }
        });

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("PARAM_VIEW_SELECTOR", instructionVo.getSelector());
        parameters.put("PARAM_VIEW_OPERATION", instructionVo.getOperation());
        parameters.put("PARAM_EVENTS", ((RootContentAccessorFacade) pathParser.getContentAccessor()).getParamEvents());
        parameters.put("PARAM_SCRIPT_CONTEXT", ((Map<String, Object>) getData()).get("PARAM_SCRIPT_CONTEXT"));
        viewManagerCommand.execute(appContext, parameters);

    }

    /**
     * Sets the instruction's locales on the accessor, then dispatches on the parser name of its
     * instruction type; a reflection error from the view branch is logged and the script goes on
     * with the next instruction.
     */
    private void executeInstruction(final IMobyContext appContext, final IInstruction instructionObj, final PathParser pathParser) {
        try {
            // Set before dispatch, so path resolution inside the chosen branch uses this
            // instruction's locales.
            pathParser.getContentAccessor().setLocales(instructionObj.getLocales());
            Log.d(LOGSCRIPT, "[SCRIPT " + privateUid + "][executeInstruction][" + instructionObj.getInstructionLabel() + "]");

            // A parser name that matches none of the four cases does nothing beyond the log line
            // above.
            switch (instructionObj.getInstructionType().getParser()) {
                case "view":
                    executeViewInstruction(appContext, (ViewInstructionVo) instructionObj, pathParser);
                    break;

                case "context":
                    executeContextInstruction(appContext, (ContextInstructionVo) instructionObj, pathParser);
                    break;

                case "action":
                    // Action instructions go to the ActionProxy registered with the facade and
                    // take PARAM_EVENTS from this command's data rather than from the accessor
                    // used by the other branches.
                    ActionProxy actionProxy = (ActionProxy) CustomContextApiFacade.getInstance().retrieveProxy("ActionProxy");
                    actionProxy.executeAction(appContext, (IActionVo) instructionObj, (Map<String, Object>) ((Map<String, Object>) this.getData()).get("PARAM_EVENTS"), (IContextContainer) ((Map<String, Object>) this.getData()).get("PARAM_SCRIPT_CONTEXT"));
                    break;

                case "plugin":
                    executePluginInstruction(appContext, (PluginInstructionVo) instructionObj, pathParser);
                    break;
            }
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

}
