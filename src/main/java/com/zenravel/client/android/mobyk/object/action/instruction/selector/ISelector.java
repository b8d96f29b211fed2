/*
 * Decides whether an element view is picked by an instruction.
 */
package com.zenravel.client.android.mobyk.object.action.instruction.selector;

import com.zenravel.client.android.mobyk.view.element.ElementViewInterface;

public interface ISelector {
    boolean isSelected(ElementViewInterface element);
}
