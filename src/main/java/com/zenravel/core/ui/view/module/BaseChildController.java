package com.zenravel.core.ui.view.module;

import android.view.ViewGroup;

import com.zenravel.client.android.mobyk.activity.IMobyActivity;
import com.zenravel.client.android.mobyk.object.action.event.EventTypeEnum;
import com.zenravel.client.android.mobyk.object.entity.IEntitiesResult;
import com.zenravel.client.android.mobyk.object.entity.IEntity;
import com.zenravel.client.android.mobyk.object.modules.ModuleVo;
import com.zenravel.client.android.mobyk.view.module.MobyController;
import com.zenravel.client.android.mobyk.view.module.ModuleEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base controller of child modules. This abstract class can be extended by custom modules.<br>
 * The view body data is filtered to the entities matching generic type 'I'.
 *
 * @param <T> ViewGroup
 * @param <I> IEntity : generic type of associated entity
 */

public abstract class BaseChildController<T extends ViewGroup, I extends IEntity> extends MobyController<T> {
    private final Class<I> mType;
    /**
     * Never null. Each refresh replaces it with a new list rather than clearing it, so a list
     * already returned by getData keeps its old content.
     */
    private List<I> mData = new ArrayList<I>();

    /**
     * mType is the entity type kept from the view body data.
     *
     * @param activity     : MobyActivity
     * @param thisModuleVo : child ModuleVo
     * @param baseView     : page layout manager of the view
     * @param type         : entity type kept in data
     */
    public BaseChildController(IMobyActivity activity, ModuleVo thisModuleVo, PageLayoutManager<T> baseView, Class<I> type) {
        super(activity, thisModuleVo, baseView);
        mType = type;
    }

    public List<I> getData() {
        return mData;
    }

    public Class<I> getType() {
        return mType;
    }


    @Override
    public ViewGroup getBackgroundContainer() {
        return getBaseView();
    }

    @Override
    public void updateRelativeConventOfView(ViewGroup baseView) {
        super.updateRelativeConventOfView(baseView);
        executeRefreshCurrentData();
    }

    @Override
    public void refreshDisplay() {
        // Data is filtered before context content and children are refreshed. dataIsRefresh runs
        // last, after ON_LOAD_VIEW is published.
        executeRefreshCurrentData();
        updateContextContentOfView();
        refreshChildElements();

        ModuleEvent eventPayload = new ModuleEvent(EventTypeEnum.ON_LOAD_VIEW, this);

        Map<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("current_body", getMobyContext().getActualBodyModule());
        // The "previous_body" key is present only when there is a previous body module.
        if (getMobyContext().getPreviousBodyModule() != null) {
            eventData.put("previous_body", getMobyContext().getPreviousBodyModule());
        }

        publish(getMobyContext(), eventPayload, eventData);
        dataIsRefresh();
    }

    // Keeps only the body entries that match mType
    protected void executeRefreshCurrentData() {
        Object rawBody = getInParameter("/view[@body]");
        // A null body leaves mData as it was.
        if (rawBody != null) {
            if (rawBody instanceof List) {
                mData = new ArrayList<>();
                for (Object bodyEntry : (List<?>) rawBody) {
                    // Entries must be non-null. Instances of subclasses of mType are kept too.
                    if (mType.isAssignableFrom(bodyEntry.getClass())) {
                        mData.add((I) bodyEntry);
                    }
                }
            } else {
                // A single body that does not match mType leaves the previous mData in place,
                // whereas a list with no match yields an empty list.
                if (mType.isAssignableFrom(rawBody.getClass())) {
                    mData = new ArrayList<>();
                    mData.add((I) rawBody);
                }
            }
        }
    }

    @Override
    public void updateMobytContentOfView(ViewGroup view, IEntity mobytType) {
        super.updateMobytContentOfView(view, mobytType);
    }


    @Override
    public void receiveContextUpdatedNotification(String message) {
        updateContextContentOfView();
    }

    /**
     * Called at the end of every refreshDisplay, once mData is current.
     */
    public abstract void dataIsRefresh();

    @Override
    public T getElementContainer() {
        return null;
    }

    @Override
    public void updateViewWithEntities(IEntitiesResult entities) {

    }
}
