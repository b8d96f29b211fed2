/*
 * Module read from app.json by field name: uid, custom class, tags, params, event actions and
 * elements. The body module and each entry of the modules array are read as this class or one of
 * its subclasses.
 */
package com.zenravel.client.android.mobyk.object.modules;

import com.zenravel.client.android.mobyk.object.action.IActionVo;
import com.zenravel.client.android.mobyk.object.element.ElementVo;

import java.util.List;
import java.util.Map;

public class ModuleVo {
    private String uid;
    private String customClass;
    private List<String> tags;
    /**
     * Values go through readParam, so nested objects arrive as EntityVo maps and arrays as lists.
     */
    private Map<String, Object> params;
    /**
     * Action lists keyed by event name, each action read as a MacroActionVo.
     */
    private Map<String, List<IActionVo>> events;
    private List<ElementVo> elements;

    public String getUid() {
        return uid;
    }

    public String getCustomClass() {
        return customClass;
    }

    public List<String> getTags() {
        return tags;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, List<IActionVo>> getEvents() {
        return events;
    }

    public List<ElementVo> getElements() {
        return elements;
    }
}
