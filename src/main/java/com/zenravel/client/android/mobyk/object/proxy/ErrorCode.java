/*
 * Wraps an error code as text. An int code is stored as its decimal string, e.g. 12 becomes "12".
 */
package com.zenravel.client.android.mobyk.object.proxy;

public class ErrorCode {
    private final String mCode;

    public ErrorCode(int code) {
        this(String.valueOf(code));
    }

    public ErrorCode(String code) {
        mCode = code;
    }

    @Override
    public String toString() {
        return mCode;
    }
}
