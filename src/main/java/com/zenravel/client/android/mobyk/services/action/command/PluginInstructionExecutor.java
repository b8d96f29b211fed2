/*
 * Runs one plugin instruction. It looks up the plugin's executor by plugin id and operation,
 * registers the instruction's triggers on its own event handler, then publishes a success or
 * failure event when the executor reports back. The published payload merges the incoming event
 * parameters with the variables returned by the plugin. finished() is called only after that
 * publish, or at once when no executor is found.
 */
package com.zenravel.client.android.mobyk.services.action.command;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.object.action.event.Event;
import com.zenravel.client.android.mobyk.object.action.event.EventTypeEnum;
import com.zenravel.client.android.mobyk.object.action.event.IEventHandler;
import com.zenravel.client.android.mobyk.object.action.event.ISubscriber;
import com.zenravel.client.android.mobyk.object.action.event.SimpleEventHandler;
import com.zenravel.client.android.mobyk.object.action.instruction.plugin.PluginInstructionVo;
import com.zenravel.plugin.proxy.SimpleCommand;

import java.util.HashMap;
import java.util.Map;

public class PluginInstructionExecutor extends SimpleCommand {
    /**
     * Owned by this command; the triggers registered in execute fire only for events published
     * through it.
     */
    private IEventHandler mEventHandler = new SimpleEventHandler();

    @Override
    public void execute(final IMobyContext appContext, Object obj) {
        super.execute(appContext, obj);

        final Map<String, Object> params = (Map<String, Object>) obj;
        final PluginInstructionVo instructionVo = (PluginInstructionVo) params.get("PARAM_ACTION");

        IInstructionExecutor instructionExecutor = (IInstructionExecutor) appContext.getResolverCustomClass().getCustomObject(instructionVo.getPluginId(), instructionVo.getOperation());

        // Triggers are registered before the executor runs, so a result reported synchronously
        // during execute still reaches them.
        if (instructionVo.getTriggers() != null) {
            for (String event : instructionVo.getTriggers().keySet()) {
                mEventHandler.registerEvent(event, instructionVo, instructionVo.getTriggers().get(event));
            }
        }

        if (instructionExecutor != null) {
            instructionExecutor.execute(appContext, params, new IInstructionExecutor.IInstructionListener() {
                @Override
                public void receiveSuccess(Map<String, Object> vars) {
                    publishSuccess(appContext, params, vars);
                    finished();
                }

                @Override
                public void receiveFailed(Map<String, Object> errorVars) {
                    publishFailed(appContext, params, errorVars);
                    finished();
                }
            });
        } else {
            // A missing executor for the plugin id and operation counts as a failure with no error
            // variables.
            publishFailed(appContext, params, null);
            finished();
        }
    }

    private void publishFailed(IMobyContext appContext, Map<String, Object> params, Map<String, Object> vars) {
        final PluginInstructionVo instructionVo = (PluginInstructionVo) params.get("PARAM_ACTION");
        final PluginInstructionEvent event = new PluginInstructionEvent(EventTypeEnum.ON_FAIL.getValue(), instructionVo);
        final Map<String, Object> eventExpected = new HashMap<String, Object>();
        // Event parameters are copied only when they are a Map; the plugin's variables are added
        // afterwards and replace any event parameter with the same key, so with x=1 in events and
        // x=2 in vars the payload has x=2.
        if (params.get("PARAM_EVENTS") instanceof Map)
            eventExpected.putAll((Map) params.get("PARAM_EVENTS"));
        if (vars != null)
            eventExpected.putAll(vars);
        mEventHandler.publish(appContext, event, eventExpected);
    }

    private void publishSuccess(IMobyContext appContext, Map<String, Object> params, Map<String, Object> vars) {
        final PluginInstructionVo instructionVo = (PluginInstructionVo) params.get("PARAM_ACTION");
        final PluginInstructionEvent event = new PluginInstructionEvent(EventTypeEnum.ON_SUCCESS.getValue(), instructionVo);
        final Map<String, Object> eventExpected = new HashMap<String, Object>();
        if (params.get("PARAM_EVENTS") instanceof Map)
            eventExpected.putAll((Map) params.get("PARAM_EVENTS"));
        // Unlike publishFailed, vars is put without a null check, so a success callback must
        // supply a map.
        eventExpected.putAll(vars);
        mEventHandler.publish(appContext, event, eventExpected);
    }

    /**
     * Ties the ON_SUCCESS or ON_FAIL topic to the instruction that produced it, the instruction
     * acting as the subscriber.
     */
    public class PluginInstructionEvent extends Event {

        public PluginInstructionEvent(String topic, ISubscriber subscriber) {
            super(topic, subscriber);
        }
    }
}
