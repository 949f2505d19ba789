/*
 * Base RecyclerView holder for a tree row. TreeView sets treeView when the holder is created,
 * calls bindData on each bind, and reports taps and check changes back here.
 */
package com.calvirex.module_base.views.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.module_base.views.treeview.TreeNode;
import com.calvirex.module_base.views.treeview.TreeView;

/**
 * 一行节点的视图：bindData 显示节点，点击时收到 onNodeExpandChanged，勾选框变化时收到 onNodeCheckChanged
 */
public abstract class CheckableNodeViewBinder extends RecyclerView.ViewHolder {
    public TreeView treeView;

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(TreeNode treeNode);

    public abstract int getCheckBoxId();

    public abstract void onNodeExpandChanged(TreeNode treeNode, boolean isExpand);

    /**
     * Empty by default, so subclasses override it only if they react to checks.
     */
    public void onNodeCheckChanged(TreeNode treeNode, boolean isChecked) {
    }
}
