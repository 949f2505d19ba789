package app.recycler.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * DESC :列表条目中子控件的点击事件
 */
public interface OnItemClickCallback {
    /**
     * parent is the RecyclerView or AdapterView holding the item whose childView was clicked.
     */
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
