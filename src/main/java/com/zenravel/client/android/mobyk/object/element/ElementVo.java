/*
 * Element data read from JSON; SelectorVo matches on its uid.
 */
package com.zenravel.client.android.mobyk.object.element;

public class ElementVo {
    private String uid;

    public String getUid() {
        return uid;
    }
}
