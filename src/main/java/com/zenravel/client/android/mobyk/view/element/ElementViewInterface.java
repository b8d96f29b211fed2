/*
 * Contract for views that show one element: they expose its description and accept a value to
 * display.
 */
package com.zenravel.client.android.mobyk.view.element;

import com.zenravel.client.android.mobyk.object.element.ElementVo;

public interface ElementViewInterface {
    ElementVo getElementVo();

    void setValue(Object value);
}
