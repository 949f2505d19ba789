/*
 * Per-item view helper shared by RecyclerView and AdapterView lists. It caches child views by id
 * and holds the item's click, long-click, checked and touch callbacks. As the listener set on
 * child views, it relays their events to those callbacks along with the parent list and the item
 * position. The constructor used decides whether recyclerView or adapterView is set, and each
 * handler tests recyclerView first. The position comes from the holder's adapter position when a
 * holder exists, otherwise from the position field that callers set.
 */
package app.recycler.item;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.BaseNinePhotoAdapter;
import app.recycler.listener.OnItemCheckedListener;
import app.recycler.listener.OnItemClickCallback;
import app.recycler.listener.OnItemLongClickListener;
import app.recycler.listener.OnItemTouchListener;

import com.calvirex.library_base.adapter.BGAHeaderAndFooterAdapter;
import com.calvirex.library_base.adapter.BGARecyclerViewAdapter;
import com.calvirex.library_base.adapter.holder.BGARecyclerViewHolder;

public class ItemViewHelper implements View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {


    /**
     * item view
     */
    public View itemView;

    /**
     * item视图管理器
     */
    public final SparseArrayCompat<View> views;

    /**
     * 设置点击事件
     */
    public OnItemClickCallback itemClickListener;

    /**
     * 设置长按事件
     */
    public OnItemLongClickListener itemLongClickListener;
    /**
     * 设置列表是否可选事件
     */
    public OnItemCheckedListener itemCheckedListener;

    /**
     * 滑动子条目事件
     */
    public OnItemTouchListener itemTouchListener;

    /**
     * Set only by the RecyclerView constructor. When present, getPosition reads the live adapter
     * position from it and onTouch hands it to the touch callback.
     */
    public BGARecyclerViewHolder holder;

    /**
     * 位置
     */
    public int position;

    /**
     * Non-null only when the helper is built for a RecyclerView; the event handlers test it before
     * adapterView.
     */
    public RecyclerView recyclerView;

    /**
     * Set only by the ViewGroup constructor, which casts parent to AdapterView, so that
     * constructor needs an AdapterView parent or the cast throws ClassCastException.
     */
    public AdapterView adapterView;

    public ItemViewHelper(ViewGroup parent ,View view) {
        this.views = new SparseArrayCompat<>();
        this.adapterView = (AdapterView) parent;
        this.itemView = view;
        itemView.getContext();
    }

    public ItemViewHelper(RecyclerView recyclerView, BGARecyclerViewHolder holder) {
        this.views = new SparseArrayCompat<>();
        this.recyclerView = recyclerView;
        this.holder = holder;
        this.itemView = holder.itemView;
        itemView.getContext();
    }


    /**
     * 获取视图
     *
     * @param id   控件的id
     * @param <T>  泛型
     * @return View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // Checks the cache first and walks the view tree only on a miss. An id not found caches
        // null, so later calls search again.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: if the caller expects a different type than the actual view, a
        // ClassCastException occurs at the call site.
        return (T) view;
    }

    /**
     * 获取ImageView视图
     *
     * @param id ImageView控件的id
     * @return ImageView
     */
    public ImageView getImageView(@IdRes int id) {
        return findView(id);
    }


    /**
     * 检查列表滚动状态
     *
     * @param view        View
     * @param isChecked   是否选中
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (itemCheckedListener != null){
            if(recyclerView != null){
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                BGARecyclerViewAdapter bgaRecyclerViewAdapter;
                // A BGAHeaderAndFooterAdapter is not checked for binding state, so its changes
                // always reach the listener. Any other adapter is cast to BGARecyclerViewAdapter,
                // and changes fired while bindingInProgress is true are ignored.
                if (adapter instanceof BGAHeaderAndFooterAdapter) {
                    bgaRecyclerViewAdapter = null;
                } else {
                    bgaRecyclerViewAdapter = (BGARecyclerViewAdapter) adapter;
                }
                if (bgaRecyclerViewAdapter == null || !bgaRecyclerViewAdapter.bindingInProgress) {
                    itemCheckedListener.onItemChecked(recyclerView, view, getPosition(), isChecked);
                }
            }else if (adapterView != null){
                // Here the adapter must be a BaseNinePhotoAdapter.
                BaseNinePhotoAdapter adapter = (BaseNinePhotoAdapter) adapterView.getAdapter();
                // Checked changes that arrive while inFlight is true are dropped.
                if (!adapter.getInFlight()) {
                    itemCheckedListener.onItemChecked(adapterView, view, getPosition(), isChecked);
                }
            }
        }

    }

    /**
     * 长按事件监听
     *
     * @param v 点击的view
     * @return True
     */
    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            if(recyclerView != null){
               // The callback's return value is passed back, so it decides whether the long click
               // is consumed. With no callback or no parent list, false lets normal handling go
               // on.
               return itemLongClickListener.onItemLongClick(recyclerView, v, getPosition());
            }else if(adapterView != null){
                return itemLongClickListener.onItemLongClick(adapterView, v, getPosition());
            }
        }
        return false;
    }

    /**
     * 滑动事件
     *
     * @param v     view
     * @param event MotionEvent
     * @return False
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch is relayed only for RecyclerView items, because the callback takes the holder,
        // which only the RecyclerView constructor sets.
        if (itemTouchListener != null && recyclerView != null) {
            return itemTouchListener.onItemTouch(holder, v, event);
        }
        return false;
    }

    /***
     * 获得当前的位置position
     * @return position
     */
    public int getPosition() {
        // Example: with a holder, a stored position of 3 is ignored and the adapter position is
        // returned instead, which may be RecyclerView.NO_POSITION (-1) while the layout changes.
        int position = this.position;
        if(holder != null){
            position = holder.getAdapterPosition();
        }

        return position;
    }

    /********************************************视图方法类********************************************/

    /**
     * 设置可见性
     *
     * @param id         控件ID
     * @param visibility 可见性
     * @return ItemViewHelper
     */
    public ItemViewHelper setVisibility2(@IdRes int id, int visibility) {
        // Returns this so calls can be chained; an id not found in the item view causes a
        // NullPointerException.
        findView(id).setVisibility(visibility);
        return this;
    }

}
