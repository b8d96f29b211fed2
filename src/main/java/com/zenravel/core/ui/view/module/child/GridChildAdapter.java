/*
 * Feeds a recycler view from an entity list held by the adapter. Each created row is built from
 * the controller's module elements, and each bind copies one entity into its row through the
 * controller. setEntities swaps the list and asks for a full rebind, so the row count follows the
 * latest list.
 */
package com.zenravel.core.ui.view.module.child;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravel.client.android.mobyk.object.element.ElementVo;
import com.zenravel.client.android.mobyk.object.entity.IEntity;
import com.zenravel.client.android.mobyk.view.element.ElementView;
import com.zenravel.core.ui.view.module.ChildListController;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per entity, holding one ElementView per module element; a tapped row becomes the
 * controller's selected container.
 *
 * @param <T> ViewGroup
 */
public class GridChildAdapter<T extends ViewGroup> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ChildListController<T> mController;
    private List<IEntity> mEntities = new ArrayList<>();

    public GridChildAdapter(ChildListController<T> controller) {
        mController = controller;
    }

    public void setEntities(List<IEntity> entities) {
        // null becomes an empty list so getItemCount gives 0 instead of throwing; a given list is
        // kept as the same object, so later changes to it show after the next notify.
        mEntities = entities == null ? new ArrayList<>() : entities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        // Columns follow the module element order, and every row gets fresh views for each
        // element.
        for (ElementVo element : mController.getModule().getElements()) {
            row.addView(new ElementView(parent.getContext(), element));
        }
        row.setOnClickListener(v -> mController.setSelectedContainer((T) v));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding depends on the row shape built in onCreateViewHolder: element views are direct
        // children, which is all updateMobytContentOfView walks.
        mController.updateMobytContentOfView((ViewGroup) holder.itemView, mEntities.get(position));
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }
}
