/*
 * Keeps action lists in a two-level map, subscriber first and then topic. On publish it runs the
 * list matching the event through the ActionProxy registered with CustomContextApiFacade. Each
 * action gets the event parameters and no script context, so ActionProxy builds a new MacroContext
 * for every action.
 */
package com.zenravel.client.android.mobyk.object.action.event;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.object.action.IActionVo;
import com.zenravel.client.android.mobyk.services.action.ActionProxy;
import com.zenravel.plugin.proxy.CustomContextApiFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the actions registered for an event's topic and subscriber.
 */
public class SimpleEventHandler implements IEventHandler {
    /**
     * Subscribers are matched with equals and hashCode, which PluginInstructionVo does not
     * override, so matching is by instance.
     */
    private final Map<ISubscriber, Map<String, List<IActionVo>>> mActions = new HashMap<>();

    @Override
    public void registerEvent(String topic, ISubscriber subscriber, List<IActionVo> actions) {
        // Registering the same subscriber and topic again replaces the earlier list instead of
        // adding to it.
        mActions.computeIfAbsent(subscriber, s -> new HashMap<>()).put(topic, actions);
    }

    @Override
    public void publish(IMobyContext context, Event event, Map<String, Object> events) {
        Map<String, List<IActionVo>> topics = mActions.get(event.getSubscriber());
        // An event with no registered subscriber or topic does nothing, and the proxy is fetched
        // only when there is work.
        if (topics != null && topics.get(event.getTopic()) != null) {
            // Relies on MobyKActivity having registered an ActionProxy under this name.
            ActionProxy actionProxy = (ActionProxy) CustomContextApiFacade.getInstance().retrieveProxy("ActionProxy");
            for (IActionVo action : topics.get(event.getTopic())) {
                // Actions run one after another in list order, each with a null script context.
                actionProxy.executeAction(context, action, events, null);
            }
        }
    }
}
