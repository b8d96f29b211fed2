/*
 * Marker type for objects that actions can be registered under, such as PluginInstructionVo.
 */
package com.zenravel.client.android.mobyk.object.action.event;

public interface ISubscriber {
}
