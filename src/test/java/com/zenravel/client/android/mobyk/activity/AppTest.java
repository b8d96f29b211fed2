/*
 * Shared Robolectric base for activity tests. Each test gets a freshly started activity, adds
 * modules from JSON text, and inspects the view tree and plugin variables. The static builders
 * nest: set gives a context instruction, script wraps instructions, macro wraps scripts with the
 * six manual variables, onLoad hangs a macro on a list's load event, and list builds that module.
 * idle runs queued main-looper work, which must happen before checking anything posted there.
 */
package com.zenravel.client.android.mobyk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.zenravel.client.android.mobyk.view.element.ElementView;
import com.zenravel.client.android.mobyk.view.module.MobyController;
import com.zenravel.plugin.context.value.IValueContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts MobyKActivity on the shipped app.json; modules and macros are written as lenient JSON.
 * Test variables a to f live in the context of plugin T (plugins/T.properties).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MobyKActivity activity;

    @Before
    public void start() {
        // A new activity for each test, created and resumed by Robolectric.
        activity = Robolectric.setupActivity(MobyKActivity.class);
    }

    <C extends MobyController<?>> C add(String module) {
        // The unchecked cast lets each test choose the controller type at the call site; a wrong
        // choice fails where the result is used.
        return (C) activity.addModule(JsonParser.parseString(module).getAsJsonObject());
    }

    static void idle() {
        // Runs every task queued on the main looper, so posted work such as row layout is done
        // before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Object var(String key) {
        // Reads through the custom object the resolver returns for plugin T at "contexts/" + key,
        // so var("a") reads "contexts/a".
        return ((IValueContext) activity.getResolverCustomClass().getCustomObject("T", "contexts/" + key)).get(activity);
    }

    <V extends View> List<V> find(Class<V> type) {
        return find(activity.getWindow().getDecorView(), type, new ArrayList<>());
    }

    private static <V extends View> List<V> find(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // The ViewGroup check sits in the loop condition, so a plain view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (ElementView view : find(ElementView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    static <T> T none(Class<T> type) {
        // Every method of the proxy returns null, so calling one with a primitive return type
        // throws NullPointerException on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> null);
    }

    static String list(String fields) {
        // Each list has uid 'l', no tags and one element 'n'; fields is appended after them, and
        // tests override 'uid' or 'tags' by repeating the key there.
        return "{'controller':'com.zenravel.core.ui.view.module.ChildListController','uid':'l','tags':[],'elements':[{'uid':'n'}]," + fields + "}";
    }

    static String macro(String... scripts) {
        StringBuilder variables = new StringBuilder();
        // Splitting on "" gives the six one-letter keys, and each key maps to the same relativeKey
        // with MANUAL scope.
        for (String key : "abcdef".split("")) {
            variables.append(",{'key':'").append(key).append("','relativeKey':'").append(key).append("','scopeType':'MANUAL'}");
        }
        // substring(1) drops the comma in front of the first variable.
        return "{'plugin':{'id':'T'},'variables':[" + variables.substring(1) + "],'scripts':[" + String.join(",", scripts) + "]}";
    }

    static String onLoad(String... scripts) {
        return list("'events':{'ON_LOAD_VIEW':[" + macro(scripts) + "]}");
    }

    static String set(String key, String value) {
        // Every set instruction lists the locales 'de' then 'en'; for a value keyed {'fr','en'}
        // the load-event test expects the 'en' text.
        return "{'type':'CONTEXT','locales':['de','en'],'variable':{'key':'" + key + "'},'operation':{'value':" + value + "}}";
    }

    static String script(String... instructions) {
        return "{'instructions':[" + String.join(",", instructions) + "]}";
    }
}
