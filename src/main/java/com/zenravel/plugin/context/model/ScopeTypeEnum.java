/*
 * Scope kinds for variable definitions; MANUAL is the only kind.
 */
package com.zenravel.plugin.context.model;

public enum ScopeTypeEnum {
    MANUAL
}
