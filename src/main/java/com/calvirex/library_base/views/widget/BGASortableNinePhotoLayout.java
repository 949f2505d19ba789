/*
 * Shows photo paths in a grid four cells wide, with an optional plus cell after the last photo,
 * and lets the user reorder photos by long-press dragging. The layout owns its adapter. The
 * adapter holds the path list and reports cell and child taps back to the layout, and the layout
 * forwards them to its Delegate with the position, the tapped path and the live list. SortCallback
 * handles a drag: it first moves the path inside the adapter's list, then tells the adapter and
 * the delegate. When no Delegate is set, taps do nothing.
 */
package com.calvirex.library_base.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.listener.ItemListenerMarker;
import app.recycler.listener.OnItemClickCallback;

import com.calvirex.library_base.R;
import com.calvirex.library_base.adapter.BGARecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * @desc: 九宫格照片：最后一格为添加按钮，点右上角删除，点照片预览，长按拖动排序；点击都交给 Delegate
 */
public class BGASortableNinePhotoLayout extends RecyclerView implements OnItemClickCallback, ItemListenerMarker {
    /**
     * The grid's column count; it also divides the screen width to size each cell.
     */
    private static final int SPAN_COUNT = 4;

    public final PhotoAdapter photoAdapter;
    public Delegate delegate;
    public int photoMargin;
    public int cornerRadius;
    public boolean deletable = true;
    public boolean plusEnable = true;
    public int plusDrawableResId = R.mipmap.bga_pp_ic_plus;
    public int deleteDrawableResId = R.mipmap.bga_pp_ic_delete;
    public int placeholderDrawableResId = R.mipmap.bga_pp_ic_holder_light;

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BGASortableNinePhotoLayout);
        // Both flags are true when the attribute is absent. plusEnable feeds getItemCount and
        // isPlusItem, so after changing it the adapter must be notified.
        deletable = typedArray.getBoolean(R.styleable.BGASortableNinePhotoLayout_deletable, true);
        plusEnable = typedArray.getBoolean(R.styleable.BGASortableNinePhotoLayout_plusEnable, true);
        typedArray.recycle();
        float density = getResources().getDisplayMetrics().density;
        // Margin and corner radius are both 4 dp in pixels; at density 3.0 each is 12 px.
        photoMargin = (int) (4 * density);
        cornerRadius = (int) (4 * density);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // With nested scrolling off, the grid takes no part in a scrolling parent's nested scroll.
        setNestedScrollingEnabled(false);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        photoAdapter = new PhotoAdapter(this);
        // Cell size comes from the full screen width, not this view's width: a 1080 px wide screen
        // gives 270 px per cell.
        photoAdapter.imageSize = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
        setAdapter(photoAdapter);
        // Attaching the helper turns on long-press dragging; SortCallback decides which cells may
        // move.
        new ItemTouchHelper(new SortCallback()).attachToRecyclerView(this);
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public PhotoAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    /** The photo paths shown, in order; the adapter's own list, so changes to it show after a notify. */
    public ArrayList<String> getData() {
        return (ArrayList<String>) photoAdapter.items;
    }

    /** Shows these photos instead of the current ones; null shows none. */
    public void setData(ArrayList<String> photos) {
        photoAdapter.items.clear();
        addMoreData(photos);
    }

    /** Appends these photos after the current ones. */
    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            photoAdapter.items.addAll(photos);
        }
        // The adapter is notified even for null input, so the grid redraws after setData's clear.
        photoAdapter.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Expects a photo position, not the plus cell's, which equals the list size.
        photoAdapter.items.remove(position);
        photoAdapter.notifyDataSetChanged();
    }

    /** A tap on the delete flag of a photo. */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        if (delegate != null) {
            // The delegate receives the live list, so anything it removes from it must be followed
            // by a notify, as removeItem does.
            delegate.onClickDeleteNinePhotoItem(this, childView, position, photoAdapter.getItem(position), getData());
        }
    }

    /** A tap on a cell: the plus cell asks for more photos, a photo cell shows it. */
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        if (delegate == null) {
            return;
        }
        // With plusEnable, the plus cell sits at position items.size(); with 3 photos it is at
        // position 3.
        if (photoAdapter.isPlusItem(position)) {
            delegate.onClickAddNinePhotoItem(this, itemView, position, getData());
        } else {
            delegate.onClickNinePhotoItem(this, itemView, position, photoAdapter.getItem(position), getData());
        }
    }

    /**
     * Receives each user action on the grid. Every method gets the layout and the adapter's own
     * path list, not a copy.
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    /**
     * Its item count is the photo count, plus one when plusEnable is set. Cell taps and long
     * presses go to the owning layout.
     */
    public static class PhotoAdapter extends BGARecyclerViewAdapter<String> {
        public final BGASortableNinePhotoLayout layout;
        /**
         * Cell edge in pixels, which the layout sets to a quarter of the screen width.
         */
        public int imageSize;

        public PhotoAdapter(BGASortableNinePhotoLayout layout) {
            super(layout, R.layout.bga_pp_item_nine_photo);
            this.layout = layout;
            itemClickDelegate = layout;
            itemLongClickDelegate = layout;
        }

        @Override
        public int getItemCount() {
            // plusEnable is read on each call, so toggling it changes the count by one.
            return layout.plusEnable ? items.size() + 1 : items.size();
        }

        public String getItem(int position) {
            // Returns null for the plus cell; any other position reads the list directly.
            return isPlusItem(position) ? null : items.get(position);
        }

        public boolean isPlusItem(int position) {
            return layout.plusEnable && position == items.size();
        }
    }

    /** Long-press drag between photo cells; the plus cell neither moves nor takes a photo. */
    private class SortCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            // Flags of 0 and 0 mean the plus cell can be neither dragged nor swiped.
            if (photoAdapter.isPlusItem(viewHolder.getAdapterPosition())) {
                return makeMovementFlags(0, 0);
            }
            int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe flags are 0, so onSwiped below has nothing to handle.
            return makeMovementFlags(drag, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder source, @NonNull ViewHolder target) {
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Refusing a move onto the plus cell keeps it last.
            if (photoAdapter.isPlusItem(to)) {
                return false;
            }
            // Removing and then inserting shifts the cells in between: moving 0 to 2 in [a, b, c]
            // gives [b, c, a].
            photoAdapter.items.add(to, photoAdapter.items.remove(from));
            photoAdapter.notifyItemMoved(from, to);
            if (delegate != null) {
                // The delegate hears each step of a drag, with the list already reordered.
                delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, from, to, getData());
            }
            return true;
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
        }
    }
}
