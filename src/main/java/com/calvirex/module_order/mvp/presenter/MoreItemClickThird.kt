/*
 * Handles clicks on the third action slot by always passing index 2 of moreList to the presenter's
 * initMoreItemEvent, with the order and activity.
 */
package com.calvirex.module_order.mvp.presenter

import android.view.View
import com.calvirex.module_base.base.BaseActivity
import com.calvirex.module_base.bean.OrderListBean

class MoreItemClickThird(private val pair: Pair<*, *>, private val presenter: OrderListPresenter, private val moreList: ArrayList<Pair<Int, String>>, private val itemView: View, private val orderListBean: OrderListBean, private val activity: BaseActivity) : (View) -> Unit {
  override operator fun invoke(it: View) {
    presenter.initMoreItemEvent(moreList, 2, orderListBean, activity)
  }
}
