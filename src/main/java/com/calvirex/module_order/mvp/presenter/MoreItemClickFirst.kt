/*
 * A (View) -> Unit click handler: whichever view is clicked, it calls the presenter's
 * initMoreItemEvent with moreList, index 0, and the order bean and activity given at construction.
 */
package com.calvirex.module_order.mvp.presenter

import android.view.View
import com.calvirex.module_base.base.BaseActivity
import com.calvirex.module_base.bean.OrderListBean
import java.util.ArrayList

class MoreItemClickFirst(
        private val pair: Pair<*, *>,
        private val presenter: OrderListPresenter,
        private val moreList: ArrayList<Pair<Int, String>>,
        private val itemView: View,
        private val orderListBean: OrderListBean,
        private val activity: BaseActivity
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        presenter.initMoreItemEvent(moreList, 0, orderListBean, activity)
    }
}
