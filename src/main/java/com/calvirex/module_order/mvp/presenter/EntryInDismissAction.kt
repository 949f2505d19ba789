/*
 * A no-argument callback object whose invoke performs no action.
 */
package com.calvirex.module_order.mvp.presenter

object EntryInDismissAction : () -> Unit {
  override fun invoke() {
  }
}
