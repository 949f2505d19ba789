/*
 * Holds one tree node with public display content and state flags, and owns its list of children.
 * addChild links each child back by setting its parent and sets its pos to its index among the
 * siblings. depth comes only from the constructor and level only from the caller.
 */
package com.calvirex.module_base.views.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：content 为显示内容，depth 为所在层级（0 为第一级），pos 为在父节点中的序号
 */
public class TreeNode {
    public int id;
    public Object content;
    public int depth;
    public int pos;
    /** 业务层级，由使用者设置 */
    public int level;
    public TreeNode parent;
    public boolean expanded;
    public boolean selected;
    public boolean checked;
    /** 是否高亮 */
    public boolean active;
    private final List<TreeNode> children = new ArrayList<>();

    public TreeNode(Object content) {
        this.content = content;
    }

    public TreeNode(int id, Object content, int depth) {
        this(content);
        this.id = id;
        this.depth = depth;
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        // pos is read before the add, so the first child gets 0.
        child.pos = children.size();
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
