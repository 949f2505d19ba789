/*
 * Item decoration that pads every RecyclerView item by one fixed spacing on all four sides,
 * whatever the item's position.
 */
package com.calvirex.library_base.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BGAGridDivider extends RecyclerView.ItemDecoration {
    public int spacing;

    public BGAGridDivider(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring items each add their own inset, so a spacing of 8 leaves 16 px between
        // cells but only 8 px at the list's outer edges.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
