/*
 * Gives every depth the same row layout and picks the binder by depth: depths 0 and 1 get their
 * own binder classes, and deeper depths share the third-level binder.
 */
package com.calvirex.module_base.views.treeview.base;

import android.view.View;

import com.calvirex.module_base.R;
import com.calvirex.module_base.common.treeview.FirstLevelNodeViewBinder;
import com.calvirex.module_base.common.treeview.SecondLevelNodeViewBinder;
import com.calvirex.module_base.common.treeview.ThirdLevelNodeViewBinder;

/**
 * 按节点层级（0、1、2）给出一行的布局与视图
 */
public class BaseNodeViewFactory {

    public int getNodeLayoutId(int depth) {
        return R.layout.item_tree_node;
    }

    public CheckableNodeViewBinder getNodeViewBinder(View view, int depth) {
        switch (depth) {
            case 0:
                return new FirstLevelNodeViewBinder(view);
            case 1:
                return new SecondLevelNodeViewBinder(view);
            // Depth 2 and every depth beyond it land here.
            default:
                return new ThirdLevelNodeViewBinder(view);
        }
    }
}
