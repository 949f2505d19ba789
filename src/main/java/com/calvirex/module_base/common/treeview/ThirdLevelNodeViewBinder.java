/*
 * Binds a third-level tree row with only a name and the colors for its selected and active flags;
 * this level has no arrow. When the node is toggled, a first pass selects the path of root,
 * grandparent and parent. It passes the parent and this node to TreeHelper.selectChild and clears
 * selection in every other branch. A second pass leaves this node as the only active node on the
 * first three levels, and the tree is refreshed after each pass.
 */
package com.calvirex.module_base.common.treeview;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calvirex.module_base.R;
import com.calvirex.module_base.views.treeview.TreeNode;
import com.calvirex.module_base.views.treeview.TreeView;
import com.calvirex.module_base.views.treeview.base.CheckableNodeViewBinder;
import com.calvirex.module_base.views.treeview.helper.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级节点的NodeViewBinder
 */

public class ThirdLevelNodeViewBinder extends CheckableNodeViewBinder {
    public TextView nameView;
    public View rootView;

    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.node_name_view);
        this.rootView = itemView;
    }

    @Override
    public void bindData(TreeNode treeNode) {
        // content must be non-null because its toString() is the displayed name.
        nameView.setText(treeNode.content.toString());
        nameView.setTextColor(Color.parseColor(treeNode.selected ? "#2f79f5" : "#333333"));
        rootView.setBackgroundColor(Color.parseColor(treeNode.active ? "#e8f0fe" : "#ffffff"));
    }

    @Override
    public int getCheckBoxId() {
        return R.id.checkBox;
    }

    /**
     * No arrow animation happens here, since this row has no arrow view.
     */
    @Override
    public void onNodeExpandChanged(TreeNode treeNode, boolean isExpand) {

        // 选中当前节点所在的一级、二级节点路径
        TreeView mTreeView = treeView;
        TreeNode mRoot = mTreeView.root;
        List<TreeNode> mRootChild = new ArrayList<>();
        if (mRoot != null) {
            mRoot.selected = true;
            if (mRoot.hasChild()) {
                for (TreeNode n : mRoot.getChildren()) {
                    // treeNode needs both a parent and a grandparent; the first-level ancestor is
                    // matched by id and pos, and within it the parent by pos and id.
                    if (n.id == treeNode.parent.parent.id && n.pos == treeNode.parent.parent.pos) {
                        n.selected = true;
                        if (n.hasChild()) {
                            for (TreeNode chil : n.getChildren()) {
                                if (chil.pos == treeNode.parent.pos && chil.id == treeNode.parent.id) {
                                    chil.selected = true;
                                    TreeHelper.selectChild(chil, treeNode);
                                } else {
                                    // Sibling subtrees of the parent lose selection, and so do the
                                    // other first-level branches below.
                                    chil.selected = false;
                                    TreeHelper.clearChildSelected(chil);
                                }
                            }
                        }
                    } else {
                        n.selected = false;
                        TreeHelper.clearChildSelected(n);
                    }
                }
            }
        }
        mTreeView.refreshTreeView();

        // 只高亮当前三级节点
        TreeView mTreeView1 = treeView;
        TreeNode mRoot1 = mTreeView1.root;
        if (mRoot1 != null && mRoot1.hasChild()) {
            for (TreeNode n : mRoot1.getChildren()) {
                n.active = false;
                // The grandparent is matched here by id alone, and the parent and this node by
                // reference.
                if (treeNode.parent.parent.id == n.id) {
                    for (TreeNode chil : n.getChildren()) {
                        chil.active = false;
                        if (treeNode.parent == chil) {
                            for (TreeNode chil2 : chil.getChildren()) {
                                if (treeNode == chil2) {
                                    // Only this node is set active and its siblings are cleared,
                                    // so toggling C under B under A ends with C active and A, B
                                    // and every other row not active.
                                    treeNode.active = true;
                                } else {
                                    chil2.active = false;
                                }
                            }
                        } else {
                            if (chil.hasChild()) {
                                for (TreeNode chil2 : chil.getChildren()) {
                                    chil2.active = false;
                                }
                            }
                        }
                    }
                } else {
                    // Branches outside the grandparent are cleared down to the third level.
                    if (n.hasChild()) {
                        for (TreeNode chil : n.getChildren()) {
                            chil.active = false;
                            if (chil.hasChild()) {
                                for (TreeNode chil2 : chil.getChildren()) {
                                    chil2.active = false;
                                }
                            }
                        }

                    }
                }
            }
        }
        mTreeView1.refreshTreeView();
    }
}
