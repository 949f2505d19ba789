/*
 * Named state entry holding a value, optional tags and the views bound to it, with name-based
 * identity for list comparisons.
 */
package app.model;

import android.view.View;

import common.adapter.ListItemHeader;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 状态information
 */
public class StateItem implements ListItemHeader<StateItem> {
    public final String name;//state name

    public ArrayList<String> tags;

    public Object value;
    /**
     * transient keeps the views out of Java serialization, and every instance starts with an empty
     * list.
     */
    public transient ArrayList<View> views = new ArrayList<>();

    public StateItem(String name) {
        this.name = name;
    }

    public StateItem(String name, Object value, ArrayList<String> tags) {
        this.name = name;
        this.value = value;
        this.tags = tags;
    }

    public StateItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean areItemsTheSame(Object newItem) {
        // Items with the same name are the same item. A newItem of another type throws
        // ClassCastException.
        StateItem itemInfo = (StateItem) newItem;
        return Objects.equals(name, itemInfo.name);
    }

    @Override
    public boolean areContentsTheSame(Object newItem) {
        StateItem itemInfo = (StateItem) newItem;
        // tags are not compared, and two items match on views only when their lists hold equal
        // elements in the same order.
        return Objects.equals(name, itemInfo.name) && Objects.equals(views, itemInfo.views)
                && Objects.equals(value, itemInfo.value);
    }

    @Override
    public Object getChangePayload() {
        // The payload copies name and value only, so its tags are null and its views list is new
        // and empty.
        return new StateItem(this.name, this.value);
    }
}
