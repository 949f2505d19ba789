/*
 * Wraps one RecyclerView and sets up its layout manager, a multi-layout EasyRVAdapter, removal of
 * items and scrolling to a position. Callers build it around the view, can pick a grid with
 * setGridLayout or setSpanCount, and then call bindAdapter or one of its aliases. bindAdapter
 * falls back to a vertical linear list if no layout manager has been set. The adapter hands each
 * row to an ItemBinder to fill and asks a LayoutTypeResolver for the index into layoutIds to use
 * at each position. The header and footer flags, together with spanCount, decide which grid cells
 * span the full width.
 */
package app.storage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class RecyclerHelper {
    /**
     * Kept so that the span lookup can read the current size of the list when deciding where the
     * footer is.
     */
    public List data;

    /**
     * 只适用于设置 itemViewType 来实现多布局的情况
     *
     * @param data           数据
     * @param itemBinder     init View抽象
     * @param layoutResolver 设置多布局，自定义选择layout
     */

    public <T> void bindAdapter(List<T> data,
                                final ItemBinder itemBinder,
                                LayoutTypeResolver layoutResolver,
                                int... layoutIds) {
        // Leaves any layout manager that was already set, such as a grid from setGridLayout, in
        // place.
        if (recyclerView.getLayoutManager() == null)
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.data = data;
        adapter = new EasyRVAdapter<T>(context, data, layoutIds) {
            @Override
            public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (headerEnabled && !footerEnabled)
                                return position == 0 ? spanCount : 1;
                            if (headerEnabled && footerEnabled)
                                return position == 0 || position == RecyclerHelper.this.data.size() - 1 ? spanCount : 1;
                            if (!headerEnabled && footerEnabled)
                                return position == RecyclerHelper.this.data.size() - 1 ? spanCount : 1;
                            return 1;
                        }
                    });
                }
            }

            @Override
            public void onBindData(EasyRVHolder holder, int position, T item) {
                // Only the holder and position are passed on, so the binder looks the item up
                // itself.
                itemBinder.bind(holder, position);
            }

            @Override
            public int getLayoutIndex(int position, T item) {
                // The value returned is an index into layoutIds, not a layout resource id.
                return layoutResolver.setMultiCellView(position);
            }
        };
        recyclerView.setAdapter(adapter);
    }
    /**
     * Also used as the full-width span size for header and footer cells.
     */
    public int spanCount = 1;//gridLayout 样式，此标记位保存当前列数
    /**
     * When true, position 0 fills a whole grid row.
     */
    public boolean headerEnabled = false;
    /**
     * When true, the last position fills a whole grid row.
     */
    public boolean footerEnabled = false;
    public EasyRVAdapter adapter;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Stored for callers that attach drag support. Nothing in this class uses it.
     */
    public ItemTouchHelper touchHelper;

    public interface LayoutTypeResolver {
        int setMultiCellView(int position);
    }

    public interface ItemBinder {
        void bind(EasyRVHolder holder, int position);
    }

    // The same two callbacks under the names screens use.
    public interface Binder extends ItemBinder {}

    public interface BindCallback extends ItemBinder {}

    public interface BindViewCallback extends ItemBinder {}

    public interface RecordItemBinder extends ItemBinder {}

    public interface LayoutResolver extends LayoutTypeResolver {}

    public interface MultiCellCallback extends LayoutTypeResolver {}

    public interface MultiCellView extends LayoutTypeResolver {}

    // The same calls under the names screens use.
    public <T> void setup(List<T> data, ItemBinder itemBinder, LayoutTypeResolver layoutResolver, int... layoutIds) {
        bindAdapter(data, itemBinder, layoutResolver, layoutIds);
    }

    public <T> void setUp(List<T> data, ItemBinder itemBinder, LayoutTypeResolver layoutResolver, int... layoutIds) {
        bindAdapter(data, itemBinder, layoutResolver, layoutIds);
    }

    public <T> void initAdapter(List<T> data, ItemBinder itemBinder, LayoutTypeResolver layoutResolver, int... layoutIds) {
        bindAdapter(data, itemBinder, layoutResolver, layoutIds);
    }

    public <T> void addTypeList(List<T> data, ItemBinder itemBinder, LayoutTypeResolver layoutResolver, int... layoutIds) {
        bindAdapter(data, itemBinder, layoutResolver, layoutIds);
    }

    public RecyclerHelper setupGrid(int spanCount, boolean isVertical) {
        return setGridLayout(spanCount, isVertical);
    }

    public void removeByIndex(int index, int size) {
        removeItem(index, size);
    }

    public void refresh(int moveToIndex, List list) {
        scrollToIndex(moveToIndex, list);
    }

    public void updateData(int moveToIndex, List list) {
        scrollToIndex(moveToIndex, list);
    }

    public ItemTouchHelper getItemTouchHelper() {
        return touchHelper;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        touchHelper = itemTouchHelper;
    }

    public RecyclerHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
    }

    public void removeItem(int index, int size) {
        adapter.remove(index);
        adapter.notifyItemRemoved(index);
        // Besides announcing the removal, rebinds every row from index to the end, because their
        // positions have each gone down by one.
        adapter.notifyItemRangeChanged(index, adapter.getItemCount() - index);
    }

    public RecyclerHelper setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // Always vertical; setGridLayout can also set the direction.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }

    public RecyclerHelper setGridLayout(int spanCount, boolean isVertical) {
        this.spanCount = spanCount;
        if (isVertical) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        }//设置为横向滑动
        else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL,
                    false));
        }
        return this;
    }

    // 滚动到指定位置
    public void scrollToIndex(int moveToIndex, List list) {
        // Out-of-range indexes are ignored, and so is any index when the list is empty.
        if (moveToIndex < 0 || moveToIndex > list.size() - 1) {
        } else {
            // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager.
            int firstItemPosition = ((LinearLayoutManager) recyclerView.
                    getLayoutManager()).findFirstVisibleItemPosition();
            int lastItemPosition = ((LinearLayoutManager) recyclerView.
                    getLayoutManager()).findLastVisibleItemPosition();

            if (moveToIndex <= firstItemPosition) {
                recyclerView.scrollToPosition(moveToIndex);
            } else if (moveToIndex <= lastItemPosition) {
                // A visible target is at child index moveToIndex - first. For example, with the
                // first visible at 3 and the target at 5, child 2's top offset is scrolled by,
                // which brings it to the top.
                int movePosition = moveToIndex - firstItemPosition;
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.scrollBy(0, top);
            } else {
                // A target below the visible range is brought in with scrollToPosition, which does
                // not move it to the top.
                recyclerView.scrollToPosition(moveToIndex);
            }
        }
    }
}
