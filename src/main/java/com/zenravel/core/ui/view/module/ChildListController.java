/*
 * Shows a child list module's body entities in a RecyclerView that the constructor builds,
 * configures and adds full-size to the base page view. The layout is linear, horizontal when the
 * module carries the "$ORIENTATION_HORIZONTAL" tag, and the adapter is a GridChildAdapter class
 * chosen by name through CustomProperties: first by custom class, then by module uid, else the
 * base GridChildAdapter. Entities reach the adapter through setEntities in
 * updateRelativeConventOfView and updateViewWithEntities, and dataIsRefresh, run last in the
 * inherited refreshDisplay, makes the adapter redraw.
 */
package com.zenravel.core.ui.view.module;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenravel.client.android.mobyk.activity.IMobyActivity;
import com.zenravel.client.android.mobyk.enums.CustomType;
import com.zenravel.client.android.mobyk.object.entity.IEntitiesResult;
import com.zenravel.client.android.mobyk.object.entity.IEntity;
import com.zenravel.client.android.mobyk.object.modules.ListModuleVo;
import com.zenravel.client.android.mobyk.utils.CustomProperties;
import com.zenravel.core.ui.view.module.child.GridChildAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * <br>
 * Controller of child list type module.
 * A custom adapter can be declared by custom class or by module uid.
 *
 * @param <T> ViewGroup
 */
public class ChildListController<T extends ViewGroup> extends BaseChildController<T, IEntity> {

    /**
     * Null until setSelectedContainer is called; getElementContainer returns this value.
     */
    private T mSelectedContainer; // selected item
    private RecyclerView mRecyclerView; // recycle view container

    public ListModuleVo getGridModuleVo() {
        return (ListModuleVo) module;
    }

    public ChildListController(IMobyActivity activity, ListModuleVo thisModuleVo, PageLayoutManager<T> baseView) {
        super(activity, thisModuleVo, baseView, IEntity.class);
        // The layout manager and adapter are set before the view is added; loadAdapter runs inside
        // this constructor, so a subclass override runs before that subclass's own fields are
        // initialised.
        mRecyclerView = new RecyclerView(activity.getContext());
        mRecyclerView.setLayoutManager(loadLayoutManager());
        // loadAdapter can return null, which is why every later adapter use first checks
        // getAdapter() against null.
        mRecyclerView.setAdapter(loadAdapter(getContext(), getGridModuleVo()));
        getBaseView().addView(mRecyclerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected boolean isHorizontalDefaultLayout() {
        // Only an exact tag match counts; any other tag set gives the vertical default.
        return getModule().getTags().contains("$ORIENTATION_HORIZONTAL");
    }

    protected RecyclerView.LayoutManager loadLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(isHorizontalDefaultLayout() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
        return layoutManager;
    }

    protected GridChildAdapter<T> loadAdapter(Context context, ListModuleVo moduleVo) {

        //CustomAdapterClassName
        String className = null;
        // A mapping for the custom class wins; the uid lookup runs only when there is no custom
        // class or it has no mapping.
        if (moduleVo.getCustomClass() != null)
            className = CustomProperties.getInstance().getAdapterClassName(CustomType.MODULE, moduleVo.getCustomClass());

        //Standard Uid
        if (className == null)
            className = CustomProperties.getInstance().getAdapterClassName(CustomType.MODULE, moduleVo.getUid());

        GridChildAdapter<T> adapter = null;
        try {
            Class<?> clazz;
            // A missing or empty class name falls back to the base adapter.
            if (className != null && !className.equals("")) {
                clazz = Class.forName(className);
            } else {
                clazz = GridChildAdapter.class;
            }
            // The chosen class must declare a constructor taking exactly ChildListController, and
            // receives this controller as its argument.
            Constructor<?> constructor = clazz.getDeclaredConstructor(ChildListController.class);
            adapter = (GridChildAdapter<T>) constructor.newInstance(this);
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            // Any reflection failure is printed and null is returned, leaving the list with no
            // adapter.
            e.printStackTrace();
        }
        return adapter;
    }

    @Override
    public T getElementContainer() {
        return mSelectedContainer;
    }

    @Override
    public ViewGroup getBackgroundContainer() {
        return getBaseView();
    }

    @Override
    public void updateViewWithEntities(IEntitiesResult entities) {
        if (mRecyclerView.getAdapter() != null) {
            // A null result clears the adapter's entities rather than keeping the previous ones.
            if (entities != null) {
                ((GridChildAdapter<?>) mRecyclerView.getAdapter()).setEntities(entities.getCurrentEntities());
            } else {
                ((GridChildAdapter<?>) mRecyclerView.getAdapter()).setEntities(null);
            }
        }
    }

    @Override
    public void refreshChildElements() {
        super.refreshChildElements();
    }

    @Override
    public void refreshDisplay() {
        super.refreshDisplay();
    }

    @Override
    public void updateRelativeConventOfView(ViewGroup baseView) {
        // The parent call first rebuilds the filtered data through executeRefreshCurrentData.
        super.updateRelativeConventOfView(baseView);

        // The raw body goes to the adapter unfiltered: a list is passed as it stands, a single
        // IEntity is wrapped in a one-element list, and anything else, null included, clears the
        // adapter.
        Object rawBody = getInParameter("/view[@body]");
        if (mRecyclerView.getAdapter() != null) {
            if (rawBody instanceof List) {
                ((GridChildAdapter<?>) mRecyclerView.getAdapter()).setEntities((List<IEntity>) rawBody);
            } else if (rawBody instanceof IEntity) {
                List<IEntity> entityList = new ArrayList<>();
                entityList.add((IEntity) rawBody);
                ((GridChildAdapter<?>) mRecyclerView.getAdapter()).setEntities(entityList);
            } else {
                ((GridChildAdapter<?>) mRecyclerView.getAdapter()).setEntities(null);
            }
        }
    }

    @Override
    public void dataIsRefresh() {
        if (mRecyclerView.getAdapter() != null) {
            // Redraws every row, since setEntities may have replaced the whole list.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // The flag is also applied to the RecyclerView, which is separate from the views the
        // parent call handles.
        mRecyclerView.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mRecyclerView.setEnabled(enabled);
    }

    @Override
    public void receiveContextUpdatedNotification(String message) {
        super.receiveContextUpdatedNotification(message);
    }

    public void setSelectedContainer(T selectedContainer) {
        this.mSelectedContainer = selectedContainer;
    }

    public T getSelectedContainer() {
        return this.mSelectedContainer;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
