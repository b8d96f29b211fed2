/*
 * Holds the value contexts for variables whose scope type is MANUAL, keyed by variable key, and
 * sends reads, writes and clears to them. The constructor loads each context as a custom object
 * from the plugin's resolver, under "contexts/" plus the variable's relative key, and skips any
 * the resolver returns as null. A variable with no stored context reads as null, refuses writes by
 * returning false and is ignored on clear.
 */
package com.zenravel.plugin.context;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.plugin.IResolverClass;
import com.zenravel.client.android.mobyk.plugin.Plugin;
import com.zenravel.plugin.context.model.ScopeTypeEnum;
import com.zenravel.plugin.context.model.VariableDefinitionVo;
import com.zenravel.plugin.context.value.IValueContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MacroContext implements IContextContainer {

    /**
     * Filled only in the constructor; a later definition with the same key replaces an earlier
     * one.
     */
    private Map<String, IValueContext> mContainers = new HashMap<>();

    public MacroContext(Plugin plugin, IResolverClass resolver, List<VariableDefinitionVo> variables) {

        // Init all value context
        for (VariableDefinitionVo variable : variables) {
            // Store value in the macro container.
            if (variable.getScopeType() == ScopeTypeEnum.MANUAL) {
                // A relative key "user" yields the file name "contexts/user".
                String fileName = "contexts/" + variable.getRelativeKey();
                IValueContext definition = (IValueContext) resolver.getCustomObject(plugin.getId(), fileName);

                if (definition != null) {
                    mContainers.put(variable.getKey(), definition);
                }
            }
        }
    }

    /**
     * Returns null for keys that were not MANUAL or whose definition did not resolve.
     */
    public IValueContext getValueContext(String key){
        return mContainers.get(key);
    }

    @Override
    public Object getValueInVariable(IMobyContext context, VariableDefinitionVo variable) {
        if (mContainers.get(variable.getKey()) != null) {
            return mContainers.get(variable.getKey()).get(context);
        }

        return null;
    }

    @Override
    public boolean putValueInVariable(IMobyContext context, Object value, VariableDefinitionVo variable) {

        if (mContainers.get(variable.getKey()) != null) {
            return mContainers.get(variable.getKey()).set(context, value);
        }

        return false;
    }

    @Override
    public void clearValueInVariable(IMobyContext context, VariableDefinitionVo variable) {

        if (mContainers.get(variable.getKey()) != null) {
            mContainers.get(variable.getKey()).clear(context);
        }

    }

    @Override
    public void clearAll(IMobyContext context) {
        // Clears every stored context with the same caller context; only MANUAL variables are
        // touched.
        for (IValueContext value : mContainers.values()) {
            value.clear(context);
        }
    }

}
