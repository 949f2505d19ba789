/*
 * Reports the same view type, 0, for every list position.
 */
package com.calvirex.module_order.mvp.presenter

import app.storage.RecyclerHelper

object MoreItemLayoutResolver: RecyclerHelper.LayoutTypeResolver {
  override fun setMultiCellView(pos: Int): Int {
    return 0
  }
}
