/*
 * Walks the whole view tree of the accessor's activity window, depth first from the decor view. It
 * gathers each view that implements ElementViewInterface and that the selector accepts. The public
 * method owns the result list and the private recursion appends to it. Matches therefore come in
 * pre-order: a parent before its children, and siblings in child index order.
 */
package com.zenravel.client.android.mobyk.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenravel.client.android.mobyk.object.action.instruction.selector.ISelector;
import com.zenravel.client.android.mobyk.view.element.ElementViewInterface;
import com.zenravel.plugin.context.accessor.IContentAccessor;

import java.util.ArrayList;
import java.util.List;

public class ElementUtils {
    /**
     * The element views of the activity's view tree that the selector selects.
     */
    public static List<ElementViewInterface> selectElements(IContentAccessor accessor, ISelector selector) {
        List<ElementViewInterface> elements = new ArrayList<>();
        // The moby context's Context must be an Activity, or this cast throws ClassCastException.
        collect(((Activity) accessor.getMobyContext().getContext()).getWindow().getDecorView(), selector, elements);
        return elements;
    }

    private static void collect(View view, ISelector selector, List<ElementViewInterface> elements) {
        if (view instanceof ElementViewInterface && selector.isSelected((ElementViewInterface) view)) {
            elements.add((ElementViewInterface) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), selector, elements);
            }
        }
    }
}
