/*
 * Module type with no fields beyond ModuleVo, usable as a controller's parameter type.
 */
package com.zenravel.client.android.mobyk.object.modules;

public class BlankPageModuleVo extends ModuleVo {
}
