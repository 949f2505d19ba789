/*
 * A RecyclerView holder that sends clicks and long clicks on its item view to the adapter's
 * listeners. The holder is itself the click listener. Long clicks go to an ItemViewHelper that
 * holds the long-click listener, and that helper is registered only when a long-click listener is
 * given.
 */
package com.calvirex.library_base.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.item.ItemViewHelper;
import app.recycler.listener.ItemListenerMarker;
import app.recycler.listener.OnItemLongClickListener;

import com.calvirex.library_base.adapter.BGARecyclerViewAdapter;
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout;

/**
 * @desc: BGARecyclerViewAdapter 的 ViewHolder，条目点击交给 itemClickListener，长按交给 itemLongClickListener
 */
public class BGARecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BGARecyclerViewAdapter adapter;
    public final RecyclerView recyclerView;
    public final ItemViewHelper helper;
    /**
     * Not final, so it can be replaced after construction; a null listener makes clicks do
     * nothing.
     */
    public ItemListenerMarker itemClickListener;

    public BGARecyclerViewHolder(BGARecyclerViewAdapter adapter, RecyclerView recyclerView, View itemView,
                                 ItemListenerMarker itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView);
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.itemClickListener = itemClickListener;
        this.helper = new ItemViewHelper(recyclerView, this);
        helper.itemLongClickListener = itemLongClickListener;
        itemView.setOnClickListener(this);
        if (itemLongClickListener != null) {
            itemView.setOnLongClickListener(helper);
        }
    }

    /**
     * Clicks while the item has no adapter position, such as during its removal, are dropped; the
     * position is read again for the call.
     */
    @Override
    public void onClick(View v) {
        // The click listener must be a BGASortableNinePhotoLayout, as in ItemClickListener.
        if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            ((BGASortableNinePhotoLayout) itemClickListener).onRVItemClick(recyclerView, v, getAdapterPosition());
        }
    }
}
