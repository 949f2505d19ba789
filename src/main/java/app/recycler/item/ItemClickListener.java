/*
 * Debounced click handler for an item's child views that passes accepted clicks on to the holder's
 * click callback. The callback is cast to BGASortableNinePhotoLayout and given the RecyclerView
 * or, failing that, the AdapterView, with the position from ItemViewHelper.getPosition.
 */
package app.recycler.item;

import android.view.View;

import app.recycler.listener.DebouncedClickListener;

import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout;

/**
 * DESC : 加上防抖功能
 */
public class ItemClickListener extends DebouncedClickListener {
    public final ItemViewHelper holder;

    public ItemClickListener(ItemViewHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (holder.itemClickListener != null) {
            // The RecyclerView is checked first; helpers built with the AdapterView constructor
            // leave it null.
            if(holder.recyclerView != null){
                int index = holder.getPosition();
                ((BGASortableNinePhotoLayout) holder.itemClickListener).onItemChildClick(holder.recyclerView, view, index);
            }else if(holder.adapterView != null){
                int index = holder.getPosition();
                ((BGASortableNinePhotoLayout) holder.itemClickListener).onItemChildClick(holder.adapterView, view, index);
            }
        }
    }

}
