// Stand-in for EasyAdapter's EasyRVAdapter (library not served): a RecyclerView adapter over a
// list that inflates the layout getLayoutIndex picks (an index into layoutIds) and has the
// subclass bind each item in onBindData.
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    protected final Context mContext;
    protected final List<T> mList;
    protected final int[] layoutIds;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
    }

    @NonNull
    @Override
    public EasyRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType < 0 || viewType >= layoutIds.length) {
            throw new ArrayIndexOutOfBoundsException("layoutIndex " + viewType + " of " + layoutIds.length + " layouts");
        }
        View view = LayoutInflater.from(mContext).inflate(layoutIds[viewType], parent, false);
        return new EasyRVHolder(mContext, layoutIds[viewType], view);
    }

    @Override
    public void onBindViewHolder(@NonNull EasyRVHolder holder, int position) {
        onBindData(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, mList.get(position));
    }

    /** Which of layoutIds the item at position uses. */
    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    protected abstract void onBindData(EasyRVHolder viewHolder, int position, T item);

    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }
}
