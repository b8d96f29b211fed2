/*
 * A text view bound to one element description, so tree walks and row binding can find which
 * element it shows and write a value into it as text.
 */
package com.zenravel.client.android.mobyk.view.element;

import android.content.Context;
import android.widget.TextView;

import com.zenravel.client.android.mobyk.object.element.ElementVo;

public class ElementView extends TextView implements ElementViewInterface {
    private final ElementVo mElementVo;

    public ElementView(Context context, ElementVo elementVo) {
        super(context);
        mElementVo = elementVo;
    }

    @Override
    public ElementVo getElementVo() {
        return mElementVo;
    }

    @Override
    public void setValue(Object value) {
        // null clears the text; any other value shows its toString, so 12.0 shows as "12.0".
        setText(value == null ? null : value.toString());
    }
}
