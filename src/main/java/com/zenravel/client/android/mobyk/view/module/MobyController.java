/*
 * Base for a page module controller that holds the module description, the hosting activity and
 * the layout manager whose base view it draws into. On construction it subscribes itself to its
 * own event handler for each topic the module declares, and publish forwards events to that
 * handler. draw runs updateRelativeConventOfView on the base view and reports success. The other
 * hooks are empty here for subclasses to fill. Content binding writes an entity's values into
 * element view children, matched by element uid.
 */
package com.zenravel.client.android.mobyk.view.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenravel.client.android.mobyk.activity.IMobyActivity;
import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.object.action.event.Event;
import com.zenravel.client.android.mobyk.object.action.event.IEventHandler;
import com.zenravel.client.android.mobyk.object.action.event.ISubscriber;
import com.zenravel.client.android.mobyk.object.action.event.SimpleEventHandler;
import com.zenravel.client.android.mobyk.object.entity.IEntitiesResult;
import com.zenravel.client.android.mobyk.object.entity.IEntity;
import com.zenravel.client.android.mobyk.object.modules.ModuleVo;
import com.zenravel.client.android.mobyk.view.element.ElementViewInterface;

import java.util.Map;

/**
 * Controller of one module of the page, drawn in the base view of its PageLayoutManager.
 *
 * @param <T> ViewGroup
 */
public class MobyController<T extends ViewGroup> implements ISubscriber {

    public static class PageLayoutManager<T extends ViewGroup> {
        private final T mBaseView;

        public PageLayoutManager(T baseView) {
            mBaseView = baseView;
        }

        public T getBaseView() {
            return mBaseView;
        }
    }

    protected ModuleVo module;
    private final IMobyActivity mActivity;
    private final PageLayoutManager<T> mLayoutManager;
    private final IEventHandler mEventHandler = new SimpleEventHandler();

    public MobyController(IMobyActivity activity, ModuleVo module, PageLayoutManager<T> layoutManager) {
        mActivity = activity;
        this.module = module;
        mLayoutManager = layoutManager;
        // A module without events registers nothing; topics added to the module's events after
        // construction are not registered by this constructor.
        if (module.getEvents() != null) {
            for (String topic : module.getEvents().keySet()) {
                // Each topic is registered with this controller as subscriber and the module's own
                // entry for that topic.
                mEventHandler.registerEvent(topic, this, module.getEvents().get(topic));
            }
        }
    }

    public Context getContext() {
        return mActivity.getContext();
    }

    public IMobyContext getMobyContext() {
        return mActivity;
    }

    public ModuleVo getModule() {
        return module;
    }

    public T getBaseView() {
        return mLayoutManager.getBaseView();
    }

    public void publish(IMobyContext context, Event event, Map<String, Object> data) {
        mEventHandler.publish(context, event, data);
    }

    /**
     * The module param named by a path "/view[@key]".
     */
    public Object getInParameter(String path) {
        // Takes the text between '@' and the last character, so "/view[@url]" gives the key "url".
        // Without '@', indexOf gives -1 and the key starts at 0, so "abc]" looks up "abc". Null
        // params give null.
        return module.getParams() == null ? null : module.getParams().get(path.substring(path.indexOf('@') + 1, path.length() - 1));
    }

    public boolean draw() {
        updateRelativeConventOfView(getBaseView());
        return true;
    }

    public void refreshDisplay() {
    }

    public void updateContextContentOfView() {
    }

    public void refreshChildElements() {
    }

    public void updateRelativeConventOfView(ViewGroup baseView) {
    }

    public void receiveContextUpdatedNotification(String message) {
    }

    /**
     * Sets each element view child of the view to the entity's value for the element's uid.
     */
    public void updateMobytContentOfView(ViewGroup view, IEntity entity) {
        // Only direct children are visited; element views nested inside a child group are left
        // unchanged.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ElementViewInterface) {
                ElementViewInterface element = (ElementViewInterface) child;
                // The element's uid is the entity key, so element 'n' shows the entity's value
                // under 'n'.
                element.setValue(entity.get(element.getElementVo().getUid()));
            }
        }
    }

    public void setClickable(boolean clickable) {
        getBaseView().setClickable(clickable);
    }

    public void setEnabled(boolean enabled) {
        getBaseView().setEnabled(enabled);
    }

    /**
     * The base controller has no element container, so callers must accept null.
     */
    public T getElementContainer() {
        return null;
    }

    /**
     * Backgrounds go on the base view unless a subclass overrides this.
     */
    public ViewGroup getBackgroundContainer() {
        return getBaseView();
    }

    public void updateViewWithEntities(IEntitiesResult entities) {
    }
}
