package com.calvirex.module_base.views.treeview.helper;

import com.calvirex.module_base.views.treeview.TreeNode;

import java.util.List;

/**
 * 对一个节点及其下所有节点的选中、高亮操作
 */
public class TreeHelper {

    /** Adds node and every node below it, parents before their children. */
    public static void collectNodes(List<TreeNode> nodes, TreeNode node) {
        nodes.add(node);
        for (TreeNode child : node.getChildren()) {
            collectNodes(nodes, child);
        }
    }

    /** Deselects every node below node. */
    public static void clearChildSelected(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            child.selected = false;
            clearChildSelected(child);
        }
    }

    /** Selects target and deselects every other node below node. */
    public static void selectChild(TreeNode node, TreeNode target) {
        for (TreeNode child : node.getChildren()) {
            child.selected = child == target;
            selectChild(child, target);
        }
    }

    /** Clears the highlight of every node below node. */
    public static void clearChildActive(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            child.active = false;
            clearChildActive(child);
        }
    }
}
