/*
 * Binds a sticky-section customer list in which each row's CompanyInfoBean sits in its
 * ItemTriple's extra and each header shows its StateItem's name. Rows render differently for
 * customerType 1 and 2. Each row's checkbox writes its state back into the bean and reports it
 * through a listener held in the companion object, so all adapter instances share one listener.
 * Custom view types -1 to -4 map to codes 1 to 4, and a custom holder of type 2 gets a bottom
 * spacer layout.
 */
package com.calvirex.module_customer.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.model.ItemTriple
import app.model.StateItem
import app.util.AppUtils.formatPhoneSplit
import app.util.AppUtils.formatString
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_customer.R
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import app.format.viewGone
import app.format.viewShow
import app.util.hideView
import app.util.viewGone
import app.util.viewShow

class ManageCustomerAdapter(itemViewResId: Int, headerResId: Int) : BaseChosenSectionAdapter(itemViewResId, headerResId) {

    companion object {
        /**
         * Static, so assigning it replaces the listener for every adapter instance; while it is
         * null, check changes are still stored in the bean but not reported.
         */
        @JvmField
        var itemCheckListener: OnCheckedListener? = null
    }

    interface OnCheckedListener {
        fun onCheckedChanged(checked: Boolean)
    }


    /**
     * Maps -1, -2, -3 and -4 to 1, 2, 3 and 4, and any other value to -1; position is not used.
     */
    override fun getCustomItemViewType(viewType: Int, position: Int): Int {
        when (viewType) {
            -1 -> {
                return 1
            }

            -2 -> {
                return 2
            }

            -3 -> {
                return 3
            }
            -4 -> {
                return 4
            }
        }
        return -1
    }

    override fun onBindSectionHeader(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: QMUISection<StateItem, ItemTriple>) {
        val view = holder.itemView
        val tvHeader = view.findViewById<TextView>(R.id.tv_header);
        tvHeader.text = section.header.name
    }

    @SuppressLint("SetTextI18n")
    override fun onBindSectionItem(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: QMUISection<StateItem, ItemTriple>, itemIndex: Int) {
        // Precondition: the item's extra must be a CompanyInfoBean, or this cast throws
        // ClassCastException.
        val customerInfo = section.getItemAt(itemIndex).extra as CompanyInfoBean
        val itemView = holder.itemView
        val lineBottom = itemView.findViewById<View>(R.id.line_bottom)
        // With section.itemCount of 3, lastIndex is 2, so only the row at index 2 loses its bottom line.
        val lastIndex = section.itemCount - 1
        lineBottom.visibility = if (lastIndex == itemIndex) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.tv_item_name).text = formatString(customerInfo.customerName)
        itemView.findViewById<TextView>(R.id.tv_sales_man).text = toStringFormat(customerInfo.belongUserName, "-")
        // Only types 1 and 2 are handled; for any other customerType the phone, tag, pay-method
        // and info views are not touched by this bind.
        when (customerInfo.customerType) {
            1 -> {
                // 个人
                customerInfo.viewGone(itemView.findViewById<ImageView>(R.id.iv_company_tag))
                customerInfo.viewGone(itemView.findViewById<ImageView>(R.id.iv_pay_method))
                customerInfo.viewShow(itemView.findViewById<TextView>(R.id.tv_item_phone))
                itemView.findViewById<TextView>(R.id.tv_item_phone).text = customerInfo.toStringFormat(customerInfo.formatPhoneSplit(customerInfo.customerPhone?.trim()), "-")
                // Shows the formatted company name when it is non-empty, otherwise the fixed
                // individual-customer label.
                itemView.findViewById<TextView>(R.id.tv_show_info).text = if (customerInfo.formatString(customerInfo.belongCompanyName).isNotEmpty()) {
                    customerInfo.formatString(customerInfo.belongCompanyName)
                } else {
                    "个人客户"
                }
            }
            2 -> {
                // 公司
                itemView.findViewById<TextView>(R.id.tv_item_phone).hideView()
                itemView.findViewById<ImageView>(R.id.iv_company_tag).hideView()
                // For example, linkManCount 3 renders as "已绑定3位联系人".
                itemView.findViewById<TextView>(R.id.tv_show_info).text = "已绑定${customerInfo.linkManCount}位联系人"
                itemView.findViewById<ImageView>(R.id.iv_pay_method).hideView()
            }
        }
        val cb = itemView.findViewById<CheckBox>(R.id.cb_manage_cutomer)
        // Set through isChecked before the click listener is attached, and isChecked does not fire
        // a click listener, so binding a recycled row never reports a change.
        cb.isChecked = customerInfo.isItemChecked
        // Runs only on a user click, after the checkbox has already toggled. It stores the new
        // state in the bean so the selection survives rebinding, then notifies the shared listener
        // if one is set.
        cb.setOnClickListener {
            customerInfo.isItemChecked = itemView.findViewById<CheckBox>(R.id.cb_manage_cutomer).isChecked
            itemCheckListener?.onCheckedChanged(itemView.findViewById<CheckBox>(R.id.cb_manage_cutomer).isChecked)
        }
    }

    /**
     * Type 2 gets the spacer layout, inflated with no parent; every other type gets a bare View
     * with no content.
     */
    override fun onCreateCustomItemViewHolder(parent: ViewGroup, viewType: Int) =
            QMUIStickySectionAdapter.ViewHolder(if (viewType == 2) {
                View.inflate(parent.context, R.layout.layout_space_bottom, null)
            } else {
                View(parent.context)
            })

}
