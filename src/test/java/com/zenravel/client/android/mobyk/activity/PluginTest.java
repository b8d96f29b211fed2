/*
 * Exercises plugin instructions for plugin id P, both through the activity's load script and by
 * calling TestInstruction and SimpleInstruction directly. The script test builds PLUGIN actions as
 * single-quoted JSON. Their ON_SUCCESS and ON_FAIL macros copy event values into variables, which
 * the test reads back with var. The direct tests check how values and selected views are injected
 * into annotated fields, and the start and finish calls PluginInstructionExecutor makes to its
 * CommandListener. They also check that a second answer from one instruction throws PluginError,
 * and how screen locking interacts with a loader shown under another tag.
 */
package com.zenravel.client.android.mobyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.widget.ProgressBar;

import com.zenravel.client.android.mobyk.exception.MobyKException;
import com.zenravel.client.android.mobyk.exception.PluginError;
import com.zenravel.client.android.mobyk.object.action.instruction.IInstruction;
import com.zenravel.client.android.mobyk.services.action.command.IInstructionExecutor.IInstructionListener;
import com.zenravel.client.android.mobyk.services.action.command.PluginInstructionExecutor;
import com.zenravel.client.android.mobyk.services.action.command.SimpleInstruction;
import com.zenravel.client.android.mobyk.utils.IntentUtils;
import com.zenravel.client.android.mobyk.view.element.ElementView;
import com.zenravel.plugin.proxy.CommandListener;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginTest extends AppTest {
    /**
     * Every action selects the elements with uid 'title' under the keys views, byUid and first,
     * matching TestInstruction's list, map and single-element fields; values and triggers are
     * pasted inside their braces, so each must be empty or comma-separated 'key':{...} entries.
     */
    static String plugin(String operation, String values, String triggers) {
        return "{'type':'PLUGIN','pluginId':'P','operation':'" + operation + "','valuesPath':{" + values + "},"
                + "'valuesSelector':{'views':{'uid':'title'},'byUid':{'uid':'title'},'first':{'uid':'title'}},'triggers':{" + triggers + "}}";
    }

    /**
     * Yields one entry for plugin's triggers argument: ON_FAIL mapped to a list holding a single
     * macro that runs the given instructions as a script.
     */
    static String onFail(String... instructions) {
        return "'ON_FAIL':[" + macro(script(instructions)) + "]";
    }

    @Test
    public void runsPluginsAndTheirTriggers() {
        // Three plugins run in order: 'nope' fails and stores the current body; 'run' with amount
        // '21' succeeds and copies total and greeting; 'run' with a fail text fails and copies the
        // error code, message and detail.
        add(onLoad(script(
                plugin("nope", "", onFail(set("f", "{'path':'/event[@current_body]'}"))),
                plugin("run", "'amount':{'value':'21'},'name':{'value':7},'missing':{'path':'/event[@nothing]'}",
                        "'ON_SUCCESS':[" + macro(script(set("a", "{'path':'/event[@total]'}"), set("b", "{'path':'/event[@greeting]'}"))) + "]"),
                plugin("run", "'fail':{'value':'boom'}", onFail(set("c", "{'path':'/event[@error_code]'}"),
                        set("d", "{'path':'/event[@error_message]'}"), set("e", "{'path':'/event[@error_detail]'}"))))));
        assertSame(activity.getActualBodyModule(), var("f"));
        assertEquals(42.0, var("a"));
        // The 7 was a JSON number and reaches the String field as '7.0', while the Integer 3 in
        // injectsByFieldType becomes '3'.
        assertEquals("hi 7.0", var("b"));
        // The code 42 is compared as text, so the check holds whatever number type the event
        // stores.
        assertEquals("42", var("c").toString());
        assertEquals("boom", var("d"));
        assertEquals("boom", ((Throwable) var("e")).getMessage());
        // The resolver hands back the same instance that ran, so its injected fields can be
        // inspected here.
        TestInstruction instruction = (TestInstruction) activity.getResolverCustomClass().getCustomObject("P", "run");
        // A path that resolves to nothing leaves the field's initial value.
        assertEquals("untouched", instruction.missing);
        List<ElementView> titles = find(ElementView.class);
        assertEquals(titles, instruction.views);
        // The map keeps one element per uid; here 'title' maps to the element at index 2.
        assertEquals(Collections.singletonMap("title", titles.get(2)), instruction.byUid);
        assertSame(titles.get(0), instruction.first);
    }

    private static Map<String, Object> params(Map<String, Object> values, Map<String, Object> views) {
        Map<String, Object> params = new HashMap<>();
        params.put("PARAM_PLUGIN_PARAMS", values);
        params.put("PARAM_PLUGIN_VIEW_PARAMS", views);
        return params;
    }

    @Test
    public void injectsByFieldType() {
        TestInstruction instruction = new TestInstruction();
        instruction.first = find(ElementView.class).get(0);
        HashMap<String, Object> values = new HashMap<>(Map.of("amount", 4, "name", 3, "fail", "x"));
        instruction.execute(activity, params(values, new HashMap<>(Map.of("first", List.of()))), none(IInstructionListener.class));
        assertEquals(Double.valueOf(4), instruction.amount);
        assertEquals("3", instruction.name);
        // an empty selection leaves a single element field as it was
        assertSame(find(ElementView.class).get(0), instruction.first);
        // An unconvertible string sets the field to null instead of keeping the previous 4.0.
        values.put("amount", "four");
        instruction.execute(activity, params(values, null), none(IInstructionListener.class));
        assertNull(instruction.amount);
    }

    @Test
    public void finishesWithoutAnExecutor() {
        List<String> calls = new ArrayList<>();
        PluginInstructionExecutor executor = new PluginInstructionExecutor();
        executor.setCommandListener((CommandListener) Proxy.newProxyInstance(CommandListener.class.getClassLoader(),
                new Class[]{CommandListener.class}, (proxy, method, args) -> calls.add(method.getName())));
        Map<String, Object> params = new HashMap<>(Map.of("PARAM_ACTION", MobyKActivity.GSON.fromJson(plugin("nope", "", ""), IInstruction.class)));
        executor.execute(activity, params);
        // Exactly one start, then one finish, with no other listener calls.
        assertEquals(List.of("commandStarted", "commandFinished"), calls);
    }

    @Test
    public void answersOnlyOnce() {
        SimpleInstruction twice = new SimpleInstruction() {
            @Override
            public void execute(IMobyContext context, Map<String, Object> params, SimpleInstructionListener listener) {
                listener.receiveSuccess();
                listener.receiveFailure("E", "again");
            }
        };
        // The first answer succeeds; the second one on the same listener throws PluginError out of
        // execute.
        assertThrows(PluginError.class, () -> twice.execute(activity, params(new HashMap<>(), null), none(IInstructionListener.class)));
    }

    @Test
    public void loaderShowsWhileATagHoldsIt() throws MobyKException {
        TestInstruction instruction = new TestInstruction();
        View loader = find(ProgressBar.class).get(0);
        instruction.lockCurrentScreen(activity);
        IntentUtils.sendShowLoaderIntent(activity, "other");
        idle();
        assertEquals(View.VISIBLE, loader.getVisibility());
        instruction.unlockCurrentScreen(activity);
        idle();
        // Releasing this instruction's lock leaves the loader up while the 'other' tag still holds
        // it.
        assertEquals(View.VISIBLE, loader.getVisibility());
        IntentUtils.sendStopLoaderIntent(activity, "other");
        idle();
        assertEquals(View.GONE, loader.getVisibility());
        assertSame(activity, instruction.getCurrentActivity(activity));
        assertThrows(MobyKException.class, () -> instruction.getCurrentActivity(none(IMobyContext.class)));
    }
}
