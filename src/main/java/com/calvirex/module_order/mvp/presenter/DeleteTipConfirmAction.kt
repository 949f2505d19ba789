package com.calvirex.module_order.mvp.presenter

import android.view.View
import app.util.formatString
import com.calvirex.module_order.ui.fragment.OrderListFragment

class DeleteTipConfirmAction(
  private val fragment: OrderListFragment,
  private val pos: Int,
  private val view: View
) : () -> Unit {

  override fun invoke() {
    // Does nothing without a presenter; pos must still index fragment.list when confirmed.
    fragment.presenter?.run {
      cancelingOrder(
          fragment.formatString(fragment.list[pos].orderId),
          pos)
    }
  }
}
