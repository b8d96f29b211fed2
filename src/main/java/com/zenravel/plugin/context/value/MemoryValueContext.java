/*
 * Holds one value in a field and ignores the context argument. set always succeeds and clear
 * resets to null, so get cannot tell a cleared value from a stored null.
 */
package com.zenravel.plugin.context.value;

import com.zenravel.client.android.mobyk.activity.IMobyContext;

/**
 * Keeps one value in memory until cleared.
 */
public class MemoryValueContext implements IValueContext {
    private Object mValue;

    @Override
    public Object get(IMobyContext context) {
        return mValue;
    }

    @Override
    public boolean set(IMobyContext context, Object value) {
        mValue = value;
        return true;
    }

    @Override
    public void clear(IMobyContext context) {
        mValue = null;
    }
}
