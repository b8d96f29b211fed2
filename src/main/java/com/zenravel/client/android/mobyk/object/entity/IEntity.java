/*
 * Value lookup by key; EntityVo inherits it from HashMap.get.
 */
package com.zenravel.client.android.mobyk.object.entity;

public interface IEntity {
    Object get(Object key);
}
