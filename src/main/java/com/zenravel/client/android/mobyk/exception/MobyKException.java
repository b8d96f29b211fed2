/*
 * Checked exception carrying only a message. MobyKActivity throws it when no content accessor
 * exists.
 */
package com.zenravel.client.android.mobyk.exception;

public class MobyKException extends Exception {
    public MobyKException(String message) {
        super(message);
    }
}
