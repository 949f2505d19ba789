/*
 * Called by ItemViewHelper.onCheckedChanged with the list, the toggled button, the item position
 * and its new checked state.
 */
package app.recycler.listener;

import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * DESC :列表条目的选中状态变化事件
 */
public interface OnItemCheckedListener {
    void onItemChecked(ViewGroup parent, CompoundButton checkedView, int position, boolean isChecked);
}
