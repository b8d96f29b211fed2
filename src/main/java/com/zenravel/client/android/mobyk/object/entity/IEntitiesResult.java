/*
 * Gives the entities that a result currently holds.
 */
package com.zenravel.client.android.mobyk.object.entity;

import java.util.List;

public interface IEntitiesResult {
    List<IEntity> getCurrentEntities();
}
