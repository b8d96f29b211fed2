/*
 * An event whose name is the type enum's value, with the raising controller passed as the event's
 * second constructor argument.
 */
package com.zenravel.client.android.mobyk.view.module;

import com.zenravel.client.android.mobyk.object.action.event.Event;
import com.zenravel.client.android.mobyk.object.action.event.EventTypeEnum;

public class ModuleEvent extends Event {
    public ModuleEvent(EventTypeEnum type, MobyController<?> controller) {
        super(type.getValue(), controller);
    }
}
