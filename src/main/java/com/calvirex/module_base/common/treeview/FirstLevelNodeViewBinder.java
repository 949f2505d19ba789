/*
 * Binds a first-level tree row: its name, an arrow shown only when the node has children, and text
 * and background colors taken from the node's selected and active flags. When the node is expanded
 * or collapsed, the arrow rotates. Two passes over the root's children then make the toggled node
 * the only selected and the only active first-level node, clearing deeper levels through
 * TreeHelper. The tree is refreshed after each pass so rows rebind with the new flags.
 */
package com.calvirex.module_base.common.treeview;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvirex.module_base.R;
import com.calvirex.module_base.views.treeview.TreeNode;
import com.calvirex.module_base.views.treeview.TreeView;
import com.calvirex.module_base.views.treeview.base.CheckableNodeViewBinder;
import com.calvirex.module_base.views.treeview.helper.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级节点的NodeViewBinder
 *
 */
public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {
    public TextView nameView;
    public View rootView;
    public ImageView arrowView;

    public FirstLevelNodeViewBinder(View itemView) {
        super(itemView);
        rootView = itemView;
        nameView = (TextView) itemView.findViewById(R.id.node_name_view);
        arrowView = (ImageView) itemView.findViewById(R.id.arrow_img);
    }

    @Override
    public void bindData(TreeNode treeNode) {
        // content must be non-null, since its toString() is shown as the name.
        nameView.setText(treeNode.content.toString());
        // The icon follows expanded, so any rotation left by the toggle animation below is
        // cleared here.
        arrowView.animate().cancel();
        arrowView.setRotation(0);
        arrowView.setImageResource(treeNode.expanded ? R.mipmap.icon_blue_up : R.mipmap.icon_blue_down);
        // INVISIBLE rather than GONE keeps the arrow's space, so leaf rows keep their text at the
        // same offset.
        arrowView.setVisibility(treeNode.hasChild() ? View.VISIBLE : View.INVISIBLE);
        nameView.setTextColor(Color.parseColor(treeNode.selected ? "#2f79f5" : "#333333"));
        rootView.setBackgroundColor(Color.parseColor(treeNode.active ? "#e8f0fe" : "#ffffff"));
    }

    @Override
    public int getCheckBoxId() {
        return R.id.checkBox;
    }

    @Override
    public void onNodeCheckChanged(TreeNode treeNode, boolean isChecked) {
    }

    @Override
    public void onNodeExpandChanged(TreeNode treeNode, boolean isExpand) {

        if (isExpand) {
            // Rotates to 90 degrees on expand, or back to 0 on collapse, over 200 ms.
            arrowView.animate().rotation(90).setDuration(200).start();
        } else {
            arrowView.animate().rotation(0).setDuration(200).start();
        }

        // 只保留当前一级节点的选中状态
        TreeView mTreeView = treeView;
        TreeNode mRoot = mTreeView.root;
        List<TreeNode> mRootChild = new ArrayList<>();
        if (mRoot != null) {
            // The root is unselected here, while the second- and third-level binders mark it
            // selected.
            mRoot.selected = false;
            if (mRoot.hasChild()) {
                for (TreeNode n : mRoot.getChildren()) {
                    // A child matches only when both id and pos equal the toggled node's, so id 3
                    // at pos 1 does not match id 3 at pos 2.
                    if (treeNode.id == n.id && treeNode.pos == n.pos) {
                        n.selected = true;
                    } else {
                        n.selected = false;
                    }
                    // Descendants are cleared under every first-level node, the matched one
                    // included.
                    TreeHelper.clearChildSelected(n);
                }
            }
        }
        mTreeView.refreshTreeView();

        // 只高亮当前一级节点
        TreeView mTreeView1 = treeView;
        TreeNode mRoot1 = mTreeView1.root;
        List<TreeNode> mRootChild1 = new ArrayList<>();
        if (mRoot1 != null && mRoot1.hasChild()) {
            for (TreeNode n : mRoot1.getChildren()) {
                if (treeNode.id == n.id && treeNode.pos == n.pos) {
                    n.active = true;
                } else {
                    n.active = false;
                }
                TreeHelper.clearChildActive(n);
            }
        }
        mTreeView1.refreshTreeView();


    }

}
