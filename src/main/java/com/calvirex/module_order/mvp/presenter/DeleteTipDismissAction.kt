/*
 * A no-argument callback object whose invoke does nothing when called.
 */
package com.calvirex.module_order.mvp.presenter

object DeleteTipDismissAction : () -> Unit {
  override fun invoke() {
  }
}
