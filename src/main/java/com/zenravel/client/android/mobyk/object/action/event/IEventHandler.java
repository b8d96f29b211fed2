/*
 * Registers action lists per topic and subscriber, and runs the matching list when an event is
 * published with its event parameters.
 */
package com.zenravel.client.android.mobyk.object.action.event;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.object.action.IActionVo;

import java.util.List;
import java.util.Map;

public interface IEventHandler {
    void registerEvent(String topic, ISubscriber subscriber, List<IActionVo> actions);

    void publish(IMobyContext context, Event event, Map<String, Object> events);
}
