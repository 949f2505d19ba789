/*
 * Binds a second-level tree row the same way as the first-level binder: name, an arrow for nodes
 * with children, and colors from the selected and active flags. On expand or collapse it rotates
 * the arrow. It then marks the path from the root through the node's parent as selected and clears
 * selection in every other first-level subtree. A second pass makes this node the only active one
 * across the first three levels, and the tree is refreshed after each pass.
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
 * 二级节点的NodeViewBinder
 */

public class SecondLevelNodeViewBinder extends CheckableNodeViewBinder {
    public TextView nameView;
    public ImageView arrowView;
    public View rootView;

    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.node_name_view);
        arrowView = (ImageView) itemView.findViewById(R.id.arrow_img);
        this.rootView = itemView;
    }

    @Override
    public int getCheckBoxId() {
        return R.id.checkBox;
    }

    @Override
    public void bindData(TreeNode treeNode) {
        nameView.setText(treeNode.content.toString());
        arrowView.animate().cancel();
        arrowView.setRotation(0);
        arrowView.setImageResource(treeNode.expanded ? R.mipmap.icon_blue_up : R.mipmap.icon_blue_down);
        arrowView.setVisibility(treeNode.hasChild() ? View.VISIBLE : View.INVISIBLE);
        nameView.setTextColor(Color.parseColor(treeNode.selected ? "#2f79f5" : "#333333"));
        rootView.setBackgroundColor(Color.parseColor(treeNode.active ? "#e8f0fe" : "#ffffff"));
    }

    @Override
    public void onNodeExpandChanged(TreeNode treeNode, boolean isExpand) {
        if (isExpand) {
            arrowView.animate().rotation(90).setDuration(200).start();
        } else {
            arrowView.animate().rotation(0).setDuration(200).start();
        }

        // 选中当前节点所在的一级节点路径
        TreeView mTreeView = treeView;
        TreeNode mRoot = mTreeView.root;
        List<TreeNode> mRootChild = new ArrayList<>();
        if (mRoot != null) {
            mRoot.selected = true;
            if (mRoot.hasChild()) {
                for (TreeNode n : mRoot.getChildren()) {
                    // treeNode.parent must be non-null. That first-level parent is found by id and
                    // pos and passed, together with this node, to TreeHelper.selectChild, while
                    // every other first-level node and its subtree lose selection.
                    if (n.id == treeNode.parent.id && n.pos == treeNode.parent.pos) {
                        n.selected = true;
                        TreeHelper.selectChild(n, treeNode);
                    } else {
                        n.selected = false;
                        TreeHelper.clearChildSelected(n);
                    }
                }
            }
        }
        mTreeView.refreshTreeView();

        // 只高亮当前二级节点
        TreeView mTreeView1 = treeView;
        TreeNode mRoot1 = mTreeView1.root;
        if (mRoot1 != null && mRoot1.hasChild()) {
            for (TreeNode n : mRoot1.getChildren()) {
                // Every first-level node loses active first, so only one row stays highlighted.
                n.active = false;
                // The parent is matched here by id alone, unlike the id-and-pos match of the
                // selection pass.
                if (treeNode.parent.id == n.id) {
                    for (TreeNode chil : n.getChildren()) {
                        // content is compared by reference, so this node is found only when the
                        // child holds the same content object; its own children are cleared either
                        // way.
                        if (treeNode.id == chil.id && treeNode.content == chil.content) {
                            chil.active = true;
                            if (chil.hasChild()) {
                                for (TreeNode chil2 : chil.getChildren()) {
                                    chil2.active = false;
                                }
                            }
                        } else {
                            chil.active = false;
                            if (chil.hasChild()) {
                                for (TreeNode chil2 : chil.getChildren()) {
                                    chil2.active = false;
                                }
                            }
                        }

                    }
                } else {
                    // Other first-level subtrees are cleared two levels down; for example,
                    // toggling B under A leaves B as the only active row among A, its siblings,
                    // every grandchild and every other branch.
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
