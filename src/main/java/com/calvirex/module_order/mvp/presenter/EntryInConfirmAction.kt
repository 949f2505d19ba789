/*
 * A callback that, when invoked, asks the fragment's presenter to run doEntryIn with the stored
 * orderId.
 */
package com.calvirex.module_order.mvp.presenter

import android.view.View
import com.calvirex.module_order.ui.fragment.OrderListFragment

class EntryInConfirmAction(
  private val fragment: OrderListFragment,
  private val orderId: String,
  private val btn: View
) : () -> Unit {
  override fun invoke() {
    // Nothing happens when the fragment has no presenter.
    fragment.presenter?.doEntryIn(orderId)
  }
}
