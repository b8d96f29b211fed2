/*
 * Answers content lookups for the script running now. A command sets the event map and the script
 * context container before each path parse, and getContent chooses between them by source name. It
 * also keeps the Moby context it was built with and a locale list, which it only stores and
 * returns.
 */
package com.zenravel.client.android.mobyk.facade.accessor;

import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.plugin.context.IContextContainer;
import com.zenravel.plugin.context.accessor.IContentAccessor;
import com.zenravel.plugin.context.model.VariableDefinitionVo;

import java.util.List;
import java.util.Map;

/**
 * Content of the running script: source "event" reads its events, "context" its script variables.
 */
public class RootContentAccessorFacade implements IContentAccessor {
    private final IMobyContext mMobyContext;
    private List<String> mLocales;
    /**
     * MobyKActivity creates one accessor and shares it, so the map set by one command run stays in
     * place until the next run replaces it.
     */
    private Map<String, Object> mParamEvents;
    private IContextContainer mScriptContextContainer;

    public RootContentAccessorFacade(IMobyContext mobyContext) {
        mMobyContext = mobyContext;
    }

    public Map<String, Object> getParamEvents() {
        return mParamEvents;
    }

    public void setParamEvents(Map<String, Object> paramEvents) {
        mParamEvents = paramEvents;
    }

    public void setScriptContextContainer(IContextContainer scriptContextContainer) {
        mScriptContextContainer = scriptContextContainer;
    }

    @Override
    public void setLocales(List<String> locales) {
        mLocales = locales;
    }

    @Override
    public List<String> getLocales() {
        return mLocales;
    }

    @Override
    public Object getContent(String source, String key) {
        switch (source) {
            case "event":
                // An event lookup throws NullPointerException until a non-null map has been set. A
                // key missing from the map gives null.
                return mParamEvents.get(key);
            case "context":
                // The key is wrapped in a new variable definition and resolved in the script
                // context against the Moby context.
                return mScriptContextContainer.getValueInVariable(mMobyContext, new VariableDefinitionVo(key));
            default:
                // Any other source name returns null; a null source throws NullPointerException in
                // the switch.
                return null;
        }
    }

    @Override
    public IMobyContext getMobyContext() {
        return mMobyContext;
    }
}
