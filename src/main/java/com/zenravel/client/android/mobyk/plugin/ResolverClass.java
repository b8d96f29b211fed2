/*
 * Reads plugins/<pluginId>.properties at most once per plugin and loads the class named under the
 * requested key. getCustomObject goes further: it builds one instance per plugin and name with the
 * no-argument constructor and caches it. Lookups that find no class return null.
 */
package com.zenravel.client.android.mobyk.plugin;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Resolves a plugin's named class from the classpath resource plugins/&lt;pluginId&gt;.properties.
 */
public class ResolverClass implements IResolverClass {
    private static final String TAG = "ResolverClass";
    /**
     * Instances keyed by "pluginId/name". A null entry records that no class was found, so that
     * pair is not looked up again.
     */
    private final Map<String, Object> mObjects = new HashMap<>();
    /**
     * Loaded properties per plugin id.
     */
    private final Map<String, Properties> mPlugins = new HashMap<>();

    @Override
    public Object getCustomObject(String pluginId, String name) {
        // For example, plugin maps and name chart give the key maps/chart.
        String key = pluginId + "/" + name;
        if (!mObjects.containsKey(key)) {
            Class<?> cls = getCustomClass(pluginId, name);
            try {
                // A failed constructor call is not cached, so the next call tries again.
                mObjects.put(key, cls == null ? null : cls.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, e.getMessage(), e);
                return null;
            }
        }
        return mObjects.get(key);
    }

    @Override
    public Class<?> getCustomClass(String pluginId, String name) {
        // The property key is the name exactly as given; an absent key gives null without loading
        // anything.
        String className = getProperties(pluginId).getProperty(name);
        try {
            // Class.forName also initialises the class the first time it is loaded.
            return className == null ? null : Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    // Each plugin's file is read once; a missing file gives no classes.
    private Properties getProperties(String pluginId) {
        Properties properties = mPlugins.get(pluginId);
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugins/" + pluginId + ".properties")) {
                if (in != null) {
                    properties.load(in);
                }
                mPlugins.put(pluginId, properties);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return properties;
    }
}
