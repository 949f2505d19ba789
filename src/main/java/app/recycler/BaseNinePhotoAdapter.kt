/*
 * Base adapter for list-style views that binds each entry of items through the subclass's onBind.
 * getView reuses the ItemHolder from a recycled view's tag, or creates one from mItemLayoutId. It
 * then resets the helper's position and listeners and calls onPreBind before onBind, with inFlight
 * set to true around the binding.
 */
package app.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.LayoutRes
import app.recycler.item.ItemHolder
import app.recycler.item.ItemViewHelper

abstract class BaseNinePhotoAdapter<M>(context: Context, @param:LayoutRes val mItemLayoutId: Int) : BaseAdapter() {
    // true while getView is binding an item
    var inFlight = true

    var items: MutableList<M> = ArrayList<M>()

    override fun getItem(position: Int): M = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        inFlight = true
        // A recycled convertView must carry an ItemHolder as its tag, or the cast throws.
        val itemHolder = if (convertView == null) ItemHolder(parent, mItemLayoutId) else convertView.tag as ItemHolder
        itemHolder.viewHelper.apply {
            this.position = position
            // Clearing the listeners stops a recycled view from keeping callbacks for its previous
            // item, and onBind may set new ones.
            itemClickListener = null
            itemLongClickListener = null
            itemCheckedListener = null
        }

        onPreBind()
        onBind(itemHolder.viewHelper, getItem(position))
        inFlight = false
        return itemHolder.itemView
    }

    /**
     * 抽象方法，Adapter子类实现，实现该方法对控件设置元素值
     *
     * @param helper item控件的viewHelper
     * @param model 当前的数据模型
     */
    abstract fun onBind(helper: ItemViewHelper, model: M)

    open fun onPreBind() {}

    override fun getCount(): Int = items.size
}
