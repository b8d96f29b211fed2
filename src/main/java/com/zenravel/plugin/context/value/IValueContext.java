/*
 * Contract for one stored value reached through the moby context: read it, replace it with a
 * success flag, or clear it.
 */
package com.zenravel.plugin.context.value;

import com.zenravel.client.android.mobyk.activity.IMobyContext;

public interface IValueContext {
    Object get(IMobyContext context);

    boolean set(IMobyContext context, Object value);

    void clear(IMobyContext context);
}
