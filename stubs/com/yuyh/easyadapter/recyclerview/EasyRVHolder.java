// Stand-in for EasyAdapter's EasyRVHolder (library not served): the holder of one inflated item.
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EasyRVHolder extends RecyclerView.ViewHolder {
    public EasyRVHolder(Context context, int layoutId, View itemView) {
        super(itemView);
    }

    /** The item's view with this id. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public EasyRVHolder setOnItemViewClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
