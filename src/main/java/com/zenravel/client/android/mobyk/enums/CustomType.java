/*
 * Kinds of custom class; CustomProperties uses their names as key prefixes in custom.properties.
 */
package com.zenravel.client.android.mobyk.enums;

public enum CustomType {
    MODULE
}
