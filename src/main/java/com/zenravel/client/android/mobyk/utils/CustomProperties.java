/*
 * Loads custom.properties from the classpath once into a process-wide instance, created on first
 * use, and returns custom class names by type and name. If the resource is missing, the properties
 * stay empty and every lookup returns null.
 */
package com.zenravel.client.android.mobyk.utils;

import android.util.Log;

import com.zenravel.client.android.mobyk.enums.CustomType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Custom class names from the classpath resource custom.properties, keyed "&lt;type&gt;.&lt;name&gt;".
 */
public class CustomProperties {
    private static CustomProperties sInstance;
    private final Properties mProperties = new Properties();

    private CustomProperties() {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("custom.properties")) {
            if (in != null) {
                mProperties.load(in);
            }
        } catch (IOException e) {
            // A read failure is only logged; whatever was loaded before it stays.
            Log.e("CustomProperties", e.getMessage(), e);
        }
    }

    /**
     * Being synchronized keeps two threads from each building an instance.
     */
    public static synchronized CustomProperties getInstance() {
        if (sInstance == null) {
            sInstance = new CustomProperties();
        }
        return sInstance;
    }

    public String getAdapterClassName(CustomType type, String name) {
        // For example, type MODULE with name list reads the key MODULE.list; an absent key gives
        // null.
        return mProperties.getProperty(type.name() + "." + name);
    }
}
