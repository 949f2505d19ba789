// Stand-in for RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration (library not
// served): a divider below each item.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    public HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setOffsets(Rect outRect) {
        outRect.set(0, 0, 0, size);
    }

    /**
     * The divider spans the item's full width. The library's Builder also takes left and right
     * margins to inset it, which this stub lacks.
     */
    @Override
    protected Rect bounds(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + lp.bottomMargin + (int) child.getTranslationY();
        int left = child.getLeft() + (int) child.getTranslationX();
        return new Rect(left, top, left + child.getWidth(), top + size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
