/*
 * Builds a fixed three-section confirmation list and shows it through a sticky section adapter.
 * When the next button is pressed, the whole section list is serialized to JSON and passed to
 * ConfirmFormActivity.
 */
package com.calvirex.module_order.ui.fragment

import android.view.View
import app.model.ItemTriple
import app.model.StateItem
import app.util.click
import com.calvirex.module_base.common.CommonChosenFragment
import com.calvirex.module_order.R
import com.calvirex.module_order.adapter.OrderConfirmAdapter
import com.calvirex.module_order.mvp.contract.OrderConfirmContract
import com.calvirex.module_order.mvp.presenter.OrderConfirmPresenter
import com.calvirex.module_order.ui.place.ConfirmFormActivity
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

class OrderConfirmFragment : CommonChosenFragment<OrderConfirmContract.View, OrderConfirmPresenter, Int>(), OrderConfirmContract.View {

    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> {
        // Section rows use item_order_confirm and section headers use header_order_confirm.
        return OrderConfirmAdapter(R.layout.item_order_confirm, R.layout.header_order_confirm)
    }

    override fun isLazyLoad(): Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_order_confirm

    override fun initView(view: View) {
        super.initView(view)
        // All three sections share the flag false and the items 1, 2, 3; only the titles differ.
        mSectionList.add(createSection("UPS及蓄电池-20kva安装", false, arrayListOf(1, 2, 3)))
        mSectionList.add(createSection("材料", false, arrayListOf(1, 2, 3)))
        mSectionList.add(createSection("搬运", false, arrayListOf(1, 2, 3)))

        // The !! throws NullPointerException if mAdapter is still null at this point.
        mAdapter!!.setData(mSectionList, true)

        // btn_next is looked up inside the view_bottom_price container rather than from the root
        // view.
        view.findViewById<View>(R.id.view_bottom_price)
            .findViewById<QMUIRoundButton>(R.id.btn_next).click {
                // mSectionList is serialized when the button is clicked, so any changes made after
                // initView are included in the JSON.
                ConfirmFormActivity.start(requireBaseActivity(), Gson().toJson(mSectionList))
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showError(errMsg: String?) {

    }

}
