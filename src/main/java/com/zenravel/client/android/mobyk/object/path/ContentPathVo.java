/*
 * A content path, a literal value or both, as read from JSON; PathParser turns it into a value.
 */
package com.zenravel.client.android.mobyk.object.path;

public class ContentPathVo {
    private String path;
    private Object value;

    public String getPath() {
        return path;
    }

    public Object getValue() {
        return value;
    }
}
