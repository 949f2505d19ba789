/*
 * Shows a tree as a flat RecyclerView list of the nodes below root, root itself excluded, in
 * depth-first order, with a node's children included only while it is expanded. shownNodes is that
 * flattened list, and refreshTreeView rebuilds it from the node flags and redraws every row.
 * Tapping a row flips its expanded flag, tells the row's binder and then refreshes; depth chooses
 * both the row type and the indent.
 */
package com.calvirex.module_base.views.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.module_base.views.treeview.base.BaseNodeViewFactory;
import com.calvirex.module_base.views.treeview.base.CheckableNodeViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表：显示 root 以下所有父节点已展开的节点，点击节点展开或收起
 */
public class TreeView {
    public final TreeNode root;
    public final RecyclerView recyclerView;
    private final BaseNodeViewFactory factory;
    private final List<TreeNode> shownNodes = new ArrayList<>();
    private final int indent;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.factory = factory;
        indent = (int) (20 * context.getResources().getDisplayMetrics().density);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new NodeAdapter());
        // The list is built once here; later flag changes appear only after refreshTreeView.
        collectShown(root);
    }

    public View getView() {
        return recyclerView;
    }

    public void refreshTreeView() {
        shownNodes.clear();
        collectShown(root);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void collectShown(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            shownNodes.add(child);
            // A collapsed node is listed itself, but its whole subtree is skipped.
            if (child.expanded) {
                collectShown(child);
            }
        }
    }

    private class NodeAdapter extends RecyclerView.Adapter<CheckableNodeViewBinder> {
        @Override
        public int getItemViewType(int position) {
            // Depth is the view type, so holders are reused only among rows of the same depth and
            // onCreateViewHolder receives the depth.
            return shownNodes.get(position).depth;
        }

        @NonNull
        @Override
        public CheckableNodeViewBinder onCreateViewHolder(@NonNull ViewGroup parent, int depth) {
            View view = LayoutInflater.from(parent.getContext()).inflate(factory.getNodeLayoutId(depth), parent, false);
            CheckableNodeViewBinder binder = factory.getNodeViewBinder(view, depth);
            binder.treeView = TreeView.this;
            return binder;
        }

        @Override
        public void onBindViewHolder(@NonNull CheckableNodeViewBinder binder, int position) {
            TreeNode node = shownNodes.get(position);
            View itemView = binder.itemView;
            // The indent is 20dp per level, counted from 1: a depth-0 node at density 2 gets 40px
            // of left padding.
            itemView.setPadding(indent * (node.depth + 1), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
            binder.bindData(node);
            // The listener is replaced on each bind, so it acts on the node the row shows now.
            itemView.setOnClickListener(v -> {
                node.expanded = !node.expanded;
                binder.onNodeExpandChanged(node, node.expanded);
                refreshTreeView();
            });
            View checkView = itemView.findViewById(binder.getCheckBoxId());
            if (checkView instanceof CompoundButton) {
                CompoundButton checkBox = (CompoundButton) checkView;
                // The old listener is removed first, so setting the box to this node's state does
                // not report a change for the node the recycled row showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(node.checked);
                checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                    node.checked = isChecked;
                    binder.onNodeCheckChanged(node, isChecked);
                });
            }
        }

        @Override
        public int getItemCount() {
            return shownNodes.size();
        }
    }
}
