/*
 * Plugin reference read from JSON, holding only its id.
 */
package com.zenravel.client.android.mobyk.plugin;

public class Plugin {
    private String id;

    public String getId() {
        return id;
    }
}
