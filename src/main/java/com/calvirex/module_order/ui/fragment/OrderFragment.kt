/*
 * Hosts an order page made of a three-tab RadioGroup, date and status filter popups built by the
 * presenter, and one child OrderListFragment inside fl_order_list. The order type is passed around
 * as the checked tab index (0, 1 or 2) plus orderTypeValue. That sum is posted on the
 * ORDER_LIST_TYPE LiveEventBus channel whenever the tab changes or the page becomes visible, and
 * it is also sent to OrderSearchActivity. createFragment makes pages that carry their position in
 * BUNDLE_ORDER_TYPE, and initView reads it back as orderTypeValue.
 */
package com.calvirex.module_order.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.fragment.PagerFragmentFactory
import app.util.click
import app.widget.common.layer.popup.PopupMenu
import com.calvirex.module_base.base.BaseMvpFragment
import com.calvirex.module_base.bean.OrderListConfig
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderContract
import com.calvirex.module_order.mvp.presenter.OrderPresenter
import com.calvirex.module_order.ui.list.OrderSearchActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sankuai.waimai.router.annotation.RouterService
import app.format.color

@RouterService
class OrderFragment : BaseMvpFragment<OrderContract.View, OrderPresenter>(), PagerFragmentFactory, OrderContract.View {
    override var lastOrderType: Int = 0
    override lateinit var mDialogLayout: View
    override lateinit var mStatusDialogLayout: View
    /**
     * The value 98 lasts only until initView runs, because initView always overwrites it with the
     * bundle value or 0.
     */
    override var orderTypeValue: Int = 98
    /**
     * Both indexes are written only by the tab listener: selectedIndex goes back to 0 and
     * previousIndex takes lastOrderType.
     */
    var previousIndex: Int = -1
    var selectedIndex: Int = -1
    private var currentFragment: Fragment? = null
    override lateinit var orderDatePopup: PopupMenu
    override lateinit var orderStatusPopup: PopupMenu

    override fun getLayoutId(): Int = R.layout.fragment_order

    override fun initView(view: View) {
        // With no arguments, or with no BUNDLE_ORDER_TYPE key, Bundle.getInt gives 0. A page made
        // by createFragment(102) gets 102 here.
        orderTypeValue = arguments?.getInt("BUNDLE_ORDER_TYPE") ?: 0

        view.findViewById<View>(R.id.order_top_search).click {
            val context = requireBaseActivity()
            // Example: the maintenance tab (2) with orderTypeValue 100 gives 102 before
            // formatting.
            val listType = (getCheckedOrderType() + orderTypeValue).toStringFormatWrap()
            val intent = Intent(context, OrderSearchActivity::class.java)
            OrderSearchActivity.getOrderTypeExtraKey()
            context.startActivity(intent.putExtra("EXTRA_ORDER_TYPE", listType))
        }

        // Only pages with orderTypeValue 102 relabel the status filter.
        if (orderTypeValue == 102) {
            view.findViewById<TextView>(R.id.tv_list_status).text = "项目状态"
        }

        // 切换首页类型tab
        view.findViewById<RadioGroup>(R.id.rg_order_type).setOnCheckedChangeListener { _, checkedId ->
            applyTopTabStyle(requireView().findViewById<RadioButton>(R.id.rb_prospecting))
            applyTopTabStyle(requireView().findViewById<RadioButton>(R.id.rb_construction))
            applyTopTabStyle(requireView().findViewById<RadioButton>(R.id.rb_maintenance))

            // Any other id, including -1 after the group is cleared, maps to 0.
            val orderType = when (checkedId) {
                R.id.rb_construction -> 1
                R.id.rb_maintenance -> 2
                else -> 0
            }
            selectedIndex = 0
            previousIndex = lastOrderType
            OrderListConfig.resetFilterValue()
            // OrderListConfig.orderType is one-based while the posted value uses the zero-based
            // index. For example, the construction tab stores 2 here and posts 1 plus
            // orderTypeValue.
            OrderListConfig.orderType = orderType + 1

            // Both date buttons go back to the default colors and empty text, so after a tab
            // change the date popup no longer shows a chosen range.
            mDialogLayout.findViewById<QMUIRoundButton>(R.id.btn_date_start).apply {
                setBackgroundColor(color(requireBaseActivity(), R.color.color_f7f8f9))
                setTextColor(color(requireBaseActivity(), R.color.color_657083))
                text = ""
            }

            mDialogLayout.findViewById<QMUIRoundButton>(R.id.btn_date_end).apply {
                setBackgroundColor(color(requireBaseActivity(), R.color.color_f7f8f9))
                setTextColor(color(requireBaseActivity(), R.color.color_657083))
                text = ""
            }

            // The ?. calls skip a list whose adapter is not set. Otherwise every row is redrawn
            // after the filter reset.
            mDialogLayout.findViewById<RecyclerView>(R.id.rv_date_list).adapter?.notifyDataSetChanged()
            mStatusDialogLayout.findViewById<RecyclerView>(R.id.rv_status_list).adapter?.notifyDataSetChanged()
            LiveEventBus
                .get("ORDER_LIST_TYPE", Int::class.java)
                .post(orderType + orderTypeValue)
        }
        // orderDatePopup and orderStatusPopup are lateinit and are read by the click handlers
        // below. Reading them before they are set throws UninitializedPropertyAccessException.
        presenter?.initOrderDatePop()

        presenter?.initOrderStatusPop()

        requireView().findViewById<LinearLayout>(R.id.select_order_date).click {
            // The arrow turns to 180 degrees while its popup is open.
            requireView().findViewById<ImageView>(R.id.iv_date_arrow).rotation = 180F
            // Before showing its own popup, each filter dismisses the other one. The dismiss
            // listener is replaced on every click and puts the arrow back to 0 degrees.
            orderStatusPopup.dismiss()
            orderDatePopup.setOnDismissListener(PopupWindow.OnDismissListener {
                view.findViewById<ImageView>(R.id.iv_date_arrow).rotation = 0F
            })
            // The popup is anchored to the clicked filter view.
            orderDatePopup.show(it)
        }

        requireView().findViewById<LinearLayout>(R.id.select_order_status).click {
            requireView().findViewById<ImageView>(R.id.iv_status_arrow).rotation = 180F
            orderDatePopup.dismiss()
            orderStatusPopup.setOnDismissListener(PopupWindow.OnDismissListener {
                view.findViewById<ImageView>(R.id.iv_status_arrow).rotation = 0F
            })
            orderStatusPopup.show(it)
        }

        // initView reuses the OrderListFragment the child manager already holds, or creates a new
        // one. It is added to fl_order_list without arguments, and any currentFragment is hidden first.
        val fragment: Fragment = childFragmentManager.findFragmentById(R.id.fl_order_list) ?: OrderListFragment()
        val transaction = childFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            val current = currentFragment
            if (current != null) {
                transaction.hide(current).show(fragment)
            } else {
                transaction.show(fragment)
            }
        } else {
            val current = currentFragment
            if (current != null) {
                transaction.hide(current).add(R.id.fl_order_list, fragment)
            } else {
                transaction.add(R.id.fl_order_list, fragment)
            }
        }
        // currentFragment is a field, so it keeps pointing at the child after this view is
        // destroyed. commit() is applied asynchronously, not at once.
        currentFragment = fragment
        transaction.commit()
    }

    /**
     * This uses the same id-to-index mapping as the tab listener. requireView throws
     * IllegalStateException if it is called before the view exists or after it is destroyed.
     */
    private fun getCheckedOrderType() = requireView().findViewById<RadioGroup>(R.id.rg_order_type).let {
        when (it.checkedRadioButtonId) {
            R.id.rb_construction -> 1
            R.id.rb_maintenance -> 2
            else -> 0
        }
    }

    override fun createFragment(position: Int): Fragment = OrderFragment().apply {
        arguments = bundleOf("BUNDLE_ORDER_TYPE" to position)
    }

    /**
     * Posting again here tells ORDER_LIST_TYPE listeners the current type each time this page
     * becomes visible.
     */
    override fun onFragmentVisible() {
        LiveEventBus.get("ORDER_LIST_TYPE", Int::class.java).post(getCheckedOrderType() + orderTypeValue)
    }

    override fun showError(errMsg: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** 日期筛选弹框关闭时持有的页面 */
    class DateFilterHost(val outer: OrderFragment)

    /** 状态筛选弹框关闭时持有的页面 */
    class StatusFilterHost(val outer: OrderFragment)
}
