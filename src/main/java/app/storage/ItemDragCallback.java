/*
 * ItemTouchHelper callback that lets the user reorder the list shown by a RecyclerHelper by
 * dragging items. Swiping is switched off. A drag starts on long press unless dragDisabled is set.
 * getMovementFlags limits drags to up and down in linear lists and allows all four directions in
 * grid layouts. Each onMove call reorders the backing list in place and then tells the host's
 * adapter about the move, so items must be the same list that adapter is showing.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Collections;
import java.util.List;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    /**
     * The adapter's list, which is reordered in place.
     */
    public final List items;
    public final RecyclerHelper host;
    /**
     * When true, long press does not start a drag.
     */
    public final boolean dragDisabled;

    public ItemDragCallback(RecyclerHelper host, List items, boolean dragDisabled) {
        this.items = items;
        this.host = host;
        this.dragDisabled = dragDisabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only grid and staggered-grid managers allow sideways drags, because in any other layout
        // items sit in a single column.
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager) &&
                !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager))
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);

        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Moving an item by a chain of adjacent swaps keeps the order of the others. For example,
        // moving from 1 to 4 swaps (1,2), (2,3) and (3,4), so the dragged item ends at 4 and the
        // items from 2 to 4 each shift back by one.
        if (from < to)
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        else
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        // This runs after the list is reordered, so the adapter reads the new order.
        // host.recyclerView must already have an adapter.
        host.recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) { }

    @Override
    public boolean isLongPressDragEnabled() {
        return !dragDisabled;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
