/*
 * ItemViewHelper.onLongClick returns this callback's result as its own.
 */
package app.recycler.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * DESC :列表条目的长按事件
 */
public interface OnItemLongClickListener {

    boolean onItemLongClick(ViewGroup parent, View itemView, int position);

}
