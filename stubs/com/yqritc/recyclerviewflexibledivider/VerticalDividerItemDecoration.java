// Stand-in for RecyclerView-FlexibleDivider's VerticalDividerItemDecoration (library not
// served): a divider to the right of each item.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    public VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setOffsets(Rect outRect) {
        outRect.set(0, 0, size, 0);
    }

    /**
     * The divider spans the item's full height. The library's Builder also takes top and bottom
     * margins to inset it, which this stub lacks.
     */
    @Override
    protected Rect bounds(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getRight() + lp.rightMargin + (int) child.getTranslationX();
        int top = child.getTop() + (int) child.getTranslationY();
        return new Rect(left, top, left + size, top + child.getHeight());
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
