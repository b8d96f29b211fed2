/*
 * ModuleVo subtype with no extra fields that a controller constructor can name.
 */
package com.zenravel.client.android.mobyk.object.modules;

public class ListModuleVo extends ModuleVo {
}
