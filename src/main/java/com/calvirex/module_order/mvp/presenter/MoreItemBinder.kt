/*
 * Binds one row of the overflow action list by showing the label at that row's position. A
 * throttled click on the row closes the popup, then hands the same list and position to the
 * presenter's initMoreItemEvent.
 */
package com.calvirex.module_order.mvp.presenter

import android.view.View
import android.widget.TextView
import app.storage.RecyclerHelper
import com.qmuiteam.qmui.kotlin.throttleClick
import app.widget.common.layer.popup.PopupMenu
import com.calvirex.module_base.base.BaseActivity
import com.calvirex.module_base.bean.OrderListBean
import com.calvirex.module_order.R
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class MoreItemBinder(private val popupMenu: PopupMenu, private val presenter: OrderListPresenter, private val rootView: View, private val moreList: ArrayList<Pair<Int, String>>, private val orderListBean: OrderListBean, private val activity: BaseActivity) : RecyclerHelper.ItemBinder {
  override fun bind(holder: EasyRVHolder, pos: Int) {
    val itemView = holder.itemView
    val moreItemTv = itemView.findViewById<TextView>(R.id.tv_more_item)
    // The second element of each pair is the shown label, and the first element is not read here.
    moreItemTv.text = moreList[pos].second
    // popupMenu.dismiss() runs before the event, and initMoreItemEvent receives this binder's own
    // moreList with pos, so the index matches the list it reads.
    itemView.setOnClickListener(throttleClick(200L) {
      popupMenu.dismiss()
      presenter.initMoreItemEvent(moreList, pos, orderListBean, activity)
    })
  }
}
