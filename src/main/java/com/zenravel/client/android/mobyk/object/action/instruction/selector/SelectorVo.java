/*
 * Picks an element whose ElementVo uid equals this uid. A selector read without a uid throws
 * NullPointerException the first time it is used.
 */
package com.zenravel.client.android.mobyk.object.action.instruction.selector;

import com.zenravel.client.android.mobyk.view.element.ElementViewInterface;

public class SelectorVo implements ISelector {
    private String uid;

    @Override
    public boolean isSelected(ElementViewInterface element) {
        return uid.equals(element.getElementVo().getUid());
    }
}
