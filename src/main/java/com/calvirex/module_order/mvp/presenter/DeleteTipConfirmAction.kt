package com.calvirex.module_order.mvp.presenter

import android.view.View
import app.util.AppUtils.formatString
import com.calvirex.module_order.ui.fragment.OrderListFragment

class DeleteTipConfirmAction(
  private val fragment: OrderListFragment,
  private val pos: Int,
  private val view: View
) : () -> Unit {

  override fun invoke() {
    // Does nothing without a presenter; pos must still index fragment.mList when confirmed.
    fragment.presenter?.run {
      cancelingOrder(
          fragment.formatString(fragment.mList[pos].orderId),
          pos)
    }
  }
}
