/*
 * Callbacks a command sends when it starts, when it finishes with a result, and when it is about
 * to be cancelled.
 */
package com.zenravel.plugin.proxy;

public interface CommandListener {
    void commandStarted(Command command);

    void commandFinished(Command command, Object result);

    void commandWillCanceled(Command command);
}
