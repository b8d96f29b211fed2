/*
 * Process-wide registry that maps names to proxy objects through one eagerly created instance.
 * Registering a name again replaces the earlier proxy, and an unknown name gives null.
 */
package com.zenravel.plugin.proxy;

import java.util.HashMap;
import java.util.Map;

public class CustomContextApiFacade {
    private static final CustomContextApiFacade INSTANCE = new CustomContextApiFacade();
    private final Map<String, Object> mProxies = new HashMap<>();

    public static CustomContextApiFacade getInstance() {
        return INSTANCE;
    }

    public void registerProxy(String name, Object proxy) {
        mProxies.put(name, proxy);
    }

    public Object retrieveProxy(String name) {
        return mProxies.get(name);
    }
}
