/*
 * List item holding three strings and an arbitrary extra object, implementing the item and content
 * comparisons of ListItemHeader.
 */
package app.model;

import common.adapter.ListItemHeader;

import java.util.Objects;

/**
 * 通用itemviewmodel，包含三个字符串和一个扩展对象
 */
public class ItemTriple implements ListItemHeader<ItemTriple> {
    public String first;
    public String second;
    public String third;

    public Object extra;

    public ItemTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ItemTriple(String first, String second, String third, Object extra) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.extra = extra;
    }

    public ItemTriple(Object extra) {
        this.extra = extra;
    }

    @Override
    public boolean areItemsTheSame(Object newItem) {
        ItemTriple itemInfo = (ItemTriple) newItem;
        // Every pair counts as the same item, so changes are told apart only by
        // areContentsTheSame. A newItem that is not an ItemTriple throws ClassCastException.
        return true;
    }

    @Override
    public boolean areContentsTheSame(Object newItem) {
        ItemTriple itemInfo = (ItemTriple) newItem;
        // All four fields must match by Objects.equals, so extra is compared through its own
        // equals.
        return Objects.equals(first, itemInfo.first) && Objects.equals(second, itemInfo.second)
                && Objects.equals(third, itemInfo.third) && Objects.equals(extra, itemInfo.extra);
    }

    @Override
    public Object getChangePayload() {
        // The payload is a new ItemTriple holding the same four references.
        return new ItemTriple(this.first, this.second, this.third, this.extra);
    }
}
