/*
 * Base adapter that keeps its items in a list and uses the item layout resource id as the view
 * type, so onCreateViewHolder inflates whatever id getItemViewType returned. Creation wires the
 * click delegates into each holder's ItemViewHelper. Binding assumes the adapter is a
 * BGASortableNinePhotoLayout.PhotoAdapter and fills a nine-photo cell from that adapter's layout
 * settings, with bindingInProgress true while a bind runs.
 */
package com.calvirex.library_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.recycler.listener.ItemListenerMarker;
import app.recycler.listener.OnItemClickCallback;
import app.recycler.item.ItemClickListener;
import app.recycler.item.ItemViewHelper;
import app.common.util.helper.ActivityHelper;

import com.calvirex.library_base.R;
import com.calvirex.library_base.adapter.holder.BGARecyclerViewHolder;
import com.calvirex.library_base.views.BGAImageView;
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: RecyclerView 适配器基类
 */
public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter {

    public RecyclerView recyclerView;
    public Context context;
    public List<M> items;
    public int itemLayoutId;
    public OnItemClickCallback itemClickDelegate;
    public ItemListenerMarker itemLongClickDelegate;

    /**
     * Starts true, is set true at the start of each bind and set false once the bind finishes.
     */
    public boolean bindingInProgress = true;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        // Items start empty, so getItemCount returns 0 until the list is filled.
        this.items = new ArrayList<>();
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A layout id of 0 means none was given, so this throws with a message asking to override
        // this method or pass a layout id. Otherwise every position shares one view type.
        if (itemLayoutId == 0) {
            throw new RuntimeException(ActivityHelper.message("请在 ").append(getClass().getSimpleName()).append(" 中重写 getItemViewType 方法返回布局资源 id，或者使用 BGARecyclerViewAdapter 两个参数的构造方法 BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId)").toString());
        } else {
            return itemLayoutId;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BGARecyclerViewHolder recyclerViewHolder = (BGARecyclerViewHolder) holder;
        bindingInProgress = true;
        ItemViewHelper helper = recyclerViewHolder.helper;
        // The cast throws ClassCastException unless this adapter is a PhotoAdapter, so only that
        // subclass can use this bind.
        BGASortableNinePhotoLayout.PhotoAdapter photoAdapter = (BGASortableNinePhotoLayout.PhotoAdapter) this;
        String photoPath = photoAdapter.getItem(position);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.findView(R.id.iv_item_nine_photo_photo)
                .getLayoutParams();
        int margin = photoAdapter.layout.photoMargin;
        // The margin goes on the top and right only. With photoMargin 10, each photo gets 10 px
        // above and to its right, and none to its left or below.
        layoutParams.setMargins(0, margin, margin, 0);

        // The corner radius is applied only when positive; 0 leaves the image view's corners
        // unchanged.
        if (photoAdapter.layout.cornerRadius > 0) {
            ((BGAImageView) helper.findView(R.id.iv_item_nine_photo_photo)).setCornerRadius(photoAdapter.layout.cornerRadius);
        }

        // The plus cell shows the plus drawable and never the delete flag. Photo cells show the
        // delete icon only when the layout is deletable, then load the path at imageSize with the
        // placeholder.
        if (photoAdapter.isPlusItem(position)) {
            helper.setVisibility2(R.id.iv_item_nine_photo_flag, View.GONE);
            ((ImageView) helper.findView(R.id.iv_item_nine_photo_photo)).setImageResource(photoAdapter.layout.plusDrawableResId);
        } else {
            if (photoAdapter.layout.deletable) {
                helper.setVisibility2(R.id.iv_item_nine_photo_flag, View.VISIBLE);
                ((ImageView) helper.findView(R.id.iv_item_nine_photo_flag)).setImageResource(photoAdapter.layout.deleteDrawableResId);
            } else {
                helper.setVisibility2(R.id.iv_item_nine_photo_flag, View.GONE);
            }
            ImageLoader.display(helper.getImageView(R.id.iv_item_nine_photo_photo),
                    photoAdapter.layout.placeholderDrawableResId, photoPath, photoAdapter.imageSize);
        }
        bindingInProgress = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, inflated without attaching it to parent.
        // The long-click delegate goes to the holder's constructor.
        BGARecyclerViewHolder viewHolder = new BGARecyclerViewHolder(this, recyclerView, LayoutInflater.from(context).inflate(viewType, parent, false), itemLongClickDelegate, null);

        ItemViewHelper helper = viewHolder.helper;
        // Only item clicks are routed to the delegate; the helper's long-click, checked and touch
        // listeners are cleared.
        helper.itemClickListener = itemClickDelegate;
        helper.itemLongClickListener = null;
        helper.itemCheckedListener = null;
        helper.itemTouchListener = null;

        View flagView = helper.findView(R.id.iv_item_nine_photo_flag);
        // Layouts without the flag view skip this step. When the flag is present, its clicks go
        // through an ItemClickListener for the same helper.
        if (flagView != null) {
            flagView.setOnClickListener(new ItemClickListener(helper));
        }

        return viewHolder;
    }
}
