/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.zenravel.client.android.mobyk.exception;

public class PluginError extends RuntimeException {
    public PluginError(String message) {
        super(message);
    }
}
