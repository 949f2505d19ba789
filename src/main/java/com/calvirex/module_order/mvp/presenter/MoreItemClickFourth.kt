/*
 * Handles clicks on the fourth action slot. With more than four actions, it opens a popup of the
 * actions from index 3 on; otherwise it runs index 3 directly.
 */
package com.calvirex.module_order.mvp.presenter

import android.view.View
import com.calvirex.module_base.base.BaseActivity
import com.calvirex.module_base.bean.OrderListBean
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class MoreItemClickFourth(private val button: QMUIRoundButton, private val pair: Pair<*, *>, private val presenter: OrderListPresenter, private val moreList: ArrayList<Pair<Int, String>>, private val itemView: View, private val orderListBean: OrderListBean, private val activity: BaseActivity) : (View) -> Unit {
  override operator fun invoke(it: View) {
    // For example, six entries give a popup of indexes 3, 4 and 5, while exactly four entries run
    // the last one.
    if (moreList.size > 4) {
      // Entries after the third one go into the overflow popup
      val list = ArrayList<Pair<Int, String>>()
      moreList.forEachIndexed { index: Int, pair: Pair<Int, String> ->
        if (index > 2) list.add(pair)
      }
      presenter.showMorePop(button, it, activity, orderListBean, list)
    } else {
      presenter.initMoreItemEvent(moreList, 3, orderListBean, activity)
    }
  }
}
