/*
 * Looks up a plugin's named class, or an instance of that class.
 */
package com.zenravel.client.android.mobyk.plugin;

public interface IResolverClass {
    Object getCustomObject(String pluginId, String name);

    Class<?> getCustomClass(String pluginId, String name);
}
