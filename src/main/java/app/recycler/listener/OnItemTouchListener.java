/*
 * Receives touch events on RecyclerView items from ItemViewHelper.onTouch, together with the
 * item's holder; its result is returned there.
 */
package app.recycler.listener;

import android.view.MotionEvent;
import android.view.View;

import com.calvirex.library_base.adapter.holder.BGARecyclerViewHolder;

public interface OnItemTouchListener {

    boolean onItemTouch(BGARecyclerViewHolder holder, View v, MotionEvent event);

}
