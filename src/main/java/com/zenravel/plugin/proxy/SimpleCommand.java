/*
 * Base command that stores its data on execute and announces the start. It announces the finish,
 * with that same data, only when finished is called. Without a listener both steps are silent, and
 * isSingleInstance is always true.
 */
package com.zenravel.plugin.proxy;

import com.zenravel.client.android.mobyk.activity.IMobyContext;

public class SimpleCommand implements Command {
    private CommandListener mListener;
    private Object mData;

    @Override
    public void execute(IMobyContext context, Object data) {
        mData = data;
        if (mListener != null) {
            mListener.commandStarted(this);
        }
    }

    @Override
    public void setCommandListener(CommandListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isSingleInstance() {
        return true;
    }

    public Object getData() {
        return mData;
    }

    /**
     * May be called any number of times; each call reports the data of the latest execute, or null
     * before any.
     */
    public void finished() {
        if (mListener != null) {
            mListener.commandFinished(this, mData);
        }
    }
}
