/*
 * The @Parameter fields are filled by key before execute runs. After success, total is published
 * as a result alongside the greeting in the vars map. A key that resolves to nothing keeps the
 * field's initializer, as missing shows.
 */
package com.zenravel.client.android.mobyk.activity;

import com.zenravel.client.android.mobyk.services.action.command.SimpleInstruction;
import com.zenravel.client.android.mobyk.view.element.ElementViewInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plugin instruction "P/run" (plugins/P.properties): doubles its amount, or fails with its fail text.
 */
public class TestInstruction extends SimpleInstruction {
    @Parameter(key = "amount")
    Double amount;
    @Parameter(key = "name")
    String name;
    @Parameter(key = "missing")
    String missing = "untouched";
    @Parameter(key = "fail")
    String fail;
    @Parameter(key = "views")
    List<ElementViewInterface> views;
    @Parameter(key = "byUid")
    Map<String, ElementViewInterface> byUid;
    @Parameter(key = "first")
    ElementViewInterface first;
    @Result(key = "total")
    Double total;

    @Override
    public void execute(IMobyContext context, Map<String, Object> params, SimpleInstructionListener listener) {
        // fail is checked first, so a failing call never reads amount; the code 42, the text and
        // an exception carrying the text are all passed on.
        if (fail != null) {
            listener.receiveFailure(42, fail, new IllegalStateException(fail));
        } else {
            // amount must be non-null here, since unboxing null throws; an amount of '21' gives a
            // total of 42.0.
            total = amount * 2;
            HashMap<String, Object> vars = new HashMap<>();
            // A null name yields 'hi null'; the JSON number 7 yields 'hi 7.0'.
            vars.put("greeting", "hi " + name);
            listener.receiveSuccess(vars);
        }
    }
}
