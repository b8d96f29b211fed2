/*
 * String-keyed map used as an entity; readParam builds one from each JSON object.
 */
package com.zenravel.client.android.mobyk.object.entity;

import java.util.HashMap;

public class EntityVo extends HashMap<String, Object> implements IEntity {
}
