/*
 * Tests of macro scripts run through a list's load event and directly through
 * EventReceiverCommand. They cover conditions that pick instructions or onFailed branches, nested
 * action scripts, finalInstruction ending a run, and an unknown operation ending it. They also pin
 * the Like and StartBy rules and how long manual variables live in MacroContext. Variables are
 * read back with var, which reaches plugin T's context.
 */
package com.zenravel.client.android.mobyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zenravel.client.android.mobyk.exception.MobyKException;
import com.zenravel.client.android.mobyk.object.action.IActionVo;
import com.zenravel.client.android.mobyk.services.action.command.EventReceiverCommand;
import com.zenravel.plugin.condition.ConditionParser;
import com.zenravel.plugin.condition.ConditionVo;
import com.zenravel.plugin.context.MacroContext;
import com.zenravel.plugin.context.model.VariableDefinitionVo;
import com.zenravel.plugin.proxy.Command;
import com.zenravel.plugin.proxy.CommandListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class MacroScriptTest extends AppTest {
    static String condition(String operation, String path, String value) {
        // The first value is read from a content path and the second is a literal; the label
        // reuses the operation name.
        return "'condition':{'label':'" + operation + "','operation':'" + operation + "','values':[{'path':'" + path + "'},{'value':'" + value + "'}]}";
    }

    @Test
    public void runsTheScriptsOfALoadEvent() {
        // Every branch that must not run stores 'wrong' in e, so e staying null proves none did.
        String wrong = set("e", "{'value':'wrong'}");
        // Trace: the first script sets a to Hello, the 'en' entry. Like finds ELL in Hello, so the
        // VIEW instruction writes a into elements with uid 'title'. StartBy x fails, so onFailed
        // runs a nested action that copies a to b. Like zzz fails, and it has no onFailed. The
        // finalInstruction script sets c and stops, so neither its second instruction nor the last
        // script runs.
        add(onLoad(
                script(set("a", "{'value':{'fr':'Bonjour','en':'Hello'}}")),
                "{" + condition("Like", "/context[@a]", "ELL") + ",'instructions':[{'type':'VIEW','selector':{'uid':'title'},"
                        + "'operation':{'value':{'path':'/context[@a]'}}}],'onFailed':[" + wrong + "]}",
                "{" + condition("StartBy", "/context[@a]", "x") + ",'instructions':[" + wrong + "],'onFailed':[{'type':'ACTION','scripts':["
                        + script(set("b", "{'path':'/context[@a]'}")) + "]}]}",
                "{" + condition("Like", "/context[@a]", "zzz") + ",'instructions':[" + wrong + "]}",
                script("{'finalInstruction':true," + set("c", "{'value':'done'}").substring(1), wrong),
                script(wrong)));
        assertEquals("Hello", var("a"));
        assertEquals(Collections.nCopies(3, "Hello"), texts());
        assertEquals("Hello", var("b"));
        assertEquals("done", var("c"));
        assertNull(var("e"));
    }

    @Test
    public void unknownOperationEndsTheRun() {
        // The first script sets a, then the unknown Nope operation throws, so neither its
        // instruction nor the third script runs; the asserts follow execute with no idle.
        IActionVo action = MobyKActivity.GSON.fromJson(macro(script(set("a", "{'value':'x'}")),
                "{" + condition("Nope", "/context[@a]", "x") + ",'instructions':[" + set("b", "{'value':'x'}") + "]}",
                script(set("c", "{'value':'x'}"))), IActionVo.class);
        HashMap<String, Object> data = new HashMap<>();
        // The command reads the scripts, the events and the script context from these keys.
        data.put("PARAM_ACTION", action.getScripts());
        data.put("PARAM_EVENTS", new HashMap<>());
        data.put("PARAM_SCRIPT_CONTEXT", new MacroContext(action.getPlugin(), activity.getResolverCustomClass(), action.getVariables()));
        boolean[] finished = {false};
        EventReceiverCommand command = new EventReceiverCommand();
        command.setCommandListener(new CommandListener() {
            public void commandStarted(Command command) {
            }

            public void commandFinished(Command command, Object result) {
                finished[0] = true;
            }

            public void commandWillCanceled(Command command) {
            }
        });
        command.execute(activity, data);
        assertEquals("x", var("a"));
        assertNull(var("b"));
        assertNull(var("c"));
        assertTrue(finished[0]);
        // Even a run ended by an error reports finished, and the error is logged once under
        // EventReceiverCommand.
        assertEquals(1, ShadowLog.getLogsForTag("EventReceiverCommand").size());
    }

    private boolean holds(String operation, String... values) throws MobyKException {
        // Each argument is raw JSON for a literal, so "'a'" is a string, "null" is null and "12.9"
        // is a number.
        String json = Arrays.stream(values).map(value -> "{'value':" + value + "}").collect(Collectors.joining(","));
        ConditionVo condition = MobyKActivity.GSON.fromJson("{'operation':'" + operation + "','values':[" + json + "]}", ConditionVo.class);
        // This goes straight to ConditionParser, with literal values only and no path to resolve.
        return new ConditionParser(activity.getNotNullContentAccessor()).isTrueCondition(condition);
    }

    @Test
    public void likeAndStartByRules() throws MobyKException {
        assertTrue(holds("Like", "'Hello World'", "'WORLD'"));
        assertFalse(holds("Like", "'Hello'", "'bye'"));
        assertTrue(holds("StartBy", "'Hello'", "'hE'"));
        // Both ignore case: Like is a contains test and StartBy a prefix test.
        assertFalse(holds("StartBy", "'Hello'", "'llo'"));
        // numbers compare as their truncated int text
        assertTrue(holds("Like", "'12 kg'", "12.9"));
        assertTrue(holds("StartBy", "-5.5", "'-5'"));
        // a missing or empty second value matches
        assertTrue(holds("Like", "'abc'"));
        assertTrue(holds("StartBy", "'abc'", "''"));
        // a wrong count, a null or another type is false, and logged
        assertFalse(holds("Like"));
        assertFalse(holds("StartBy", "'a'", "'a'", "'a'"));
        assertFalse(holds("Like", "null", "'a'"));
        assertFalse(holds("StartBy", "true", "'t'"));
        assertEquals(2, ShadowLog.getLogsForTag("LikeThanOperation").size());
    }

    @Test
    public void macroContextHoldsResolvedManualVariables() {
        // Three definitions: a normal manual variable, one with relativeKey 'unknown', and one
        // with no scope type.
        IActionVo action = MobyKActivity.GSON.fromJson("{'plugin':{'id':'T'},'variables':[{'key':'a','relativeKey':'a','scopeType':'MANUAL'},"
                + "{'key':'x','relativeKey':'unknown','scopeType':'MANUAL'},{'key':'b','relativeKey':'b'}]}", IActionVo.class);
        List<VariableDefinitionVo> variables = action.getVariables();
        MacroContext context = new MacroContext(action.getPlugin(), activity.getResolverCustomClass(), variables);
        assertTrue(context.putValueInVariable(activity, "v", variables.get(0)));
        assertFalse(context.putValueInVariable(activity, "v", variables.get(1)));
        // Only the first is stored; the unknown relative key and the missing scope type each make
        // put return false.
        assertFalse(context.putValueInVariable(activity, "v", variables.get(2)));
        assertNull(context.getValueInVariable(activity, variables.get(1)));
        // Reading or clearing the unresolved variable gives null and does not throw.
        context.clearValueInVariable(activity, variables.get(1));
        // the value outlives the run: a later macro's context reads it until cleared
        MacroContext later = new MacroContext(action.getPlugin(), activity.getResolverCustomClass(), variables);
        assertEquals("v", later.getValueInVariable(activity, variables.get(0)));
        later.clearAll(activity);
        // clearAll through the later context also empties what the first context reads, so both
        // contexts reach the same stored value.
        assertNull(context.getValueInVariable(activity, variables.get(0)));
    }
}
