/*
 * Event kinds; getValue returns the constant's name, e.g. ON_SUCCESS.
 */
package com.zenravel.client.android.mobyk.object.action.event;

public enum EventTypeEnum {
    ON_LOAD_VIEW, ON_SUCCESS, ON_FAIL;

    public String getValue() {
        return name();
    }
}
