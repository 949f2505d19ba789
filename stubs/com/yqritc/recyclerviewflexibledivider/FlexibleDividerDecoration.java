// Stand-in for RecyclerView-FlexibleDivider's FlexibleDividerDecoration (library not served):
// the divider's colour and size, and which items get one (all but the last row). Its Builder
// takes the names the project calls: colorResId / a, size / b (pixels).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final int size;
    protected final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        size = builder.size;
        paint.setColor(builder.color);
    }

    /** Whether the item of this child gets a divider: every item but those of the last row. */
    protected boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) return false;
        int count = adapter.getItemCount();
        int lastRow = 1;
        // The last row is taken as count % span items, which ignores span sizes; the library
        // instead walks back with the SpanSizeLookup to the last item whose span index is 0.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            lastRow = count % span == 0 ? span : count % span;
        }
        return position < count - lastRow;
    }

    protected abstract void setOffsets(Rect outRect);

    protected abstract Rect bounds(View child);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (hasDivider(view, parent)) setOffsets(outRect);
        else outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) c.drawRect(bounds(child), paint);
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        /**
         * With no colour set, this stub paints light grey; the library instead draws the theme's
         * listDivider drawable.
         */
        int color = Color.LTGRAY;
        int size = 2;

        public Builder(Context context) {
            this.context = context;
        }

        public T colorResId(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return (T) this;
        }

        public T a(int colorRes) {
            return colorResId(colorRes);
        }

        public T size(int px) {
            size = px;
            return (T) this;
        }

        public T b(int px) {
            return size(px);
        }
    }
}
