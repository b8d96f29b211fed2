/*
 * Contract for a runnable command that reports to one listener and says whether it must run as a
 * single instance.
 */
package com.zenravel.plugin.proxy;

import com.zenravel.client.android.mobyk.activity.IMobyContext;

public interface Command {
    void execute(IMobyContext context, Object data);

    void setCommandListener(CommandListener listener);

    boolean isSingleInstance();
}
