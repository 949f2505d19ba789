/*
 * Binds a sticky-section list whose rows each carry a CompanyInfoBean, drawing every row either as
 * a customer or as a company, and wires the row button and the add-button item to actions picked
 * by pageType. Customer or company mode comes from CustomerPagingState (pageNum, or pageSize for
 * type 4), read again at each bind and each click. Results go back either by posting the bean on
 * LiveEventBus and finishing the host Activity, or by starting an activity for result through the
 * owning fragment. getCustomItemViewType maps negative indexes to view types,
 * onCreateCustomItemViewHolder inflates a view for each type, and onBindCustomItem fills in only
 * the add button.
 */
package com.calvirex.module_customer.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.cache.PermissionUtils.hasPermission as search
import app.model.ItemTriple
import app.model.StateItem
import customer.fragment.listener.CustomerPagingState
import app.util.onDebouncedClick as setDebouncedClick

import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_customer.R
import com.calvirex.module_customer.ui.AddCompanyActivity
import com.calvirex.module_customer.ui.AddCustomerActivity
import com.calvirex.module_customer.ui.CompanyInfoActivity
import com.calvirex.module_customer.ui.ContactListActivity
import com.calvirex.module_customer.ui.ContractPaymentActivity
import com.calvirex.module_customer.ui.CustomerDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.layout.QMUIRelativeLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import app.util.gone
import app.util.visible

/**
 * pageType picks the behaviour. Type 2 shows selection checkboxes. Type 3 returns a chosen
 * company. Type 4 returns a customer or a company depending on CustomerPagingState.pageSize.
 * Type 5 returns an unbound customer. Any other value opens detail screens.
 */
class CustomerAdapter(itemViewResId: Int, headerResId: Int, mPageType: Int, customerFragment: Fragment) : BaseChosenSectionAdapter(itemViewResId, headerResId) {

    /**
     * Fixed when the adapter is built and read by every branch below, so one adapter instance
     * serves a single mode.
     */
    val pageType = mPageType
    /**
     * Launch point for startActivityForResult and the Add*Activity starters, so their results are
     * delivered to this fragment.
     */
    val fragment = customerFragment
    /**
     * The set compares by identity, so a row shows as checked only while its section still holds
     * the same ItemTriple instance; an equal item from reloaded data starts unchecked.
     */
    val checkedItems: MutableSet<ItemTriple> = java.util.Collections.newSetFromMap(java.util.IdentityHashMap())

    override fun onBindSectionHeader(holder: QMUIStickySectionAdapter.ViewHolder, groupPosition: Int, group: QMUISection<StateItem, ItemTriple>) {
          val tvHeader = holder.itemView.findViewById<TextView>(R.id.tv_header)
        tvHeader.text = group.header.name

    }

    @SuppressLint("SetTextI18n")
    override fun onBindSectionItem(holder: QMUIStickySectionAdapter.ViewHolder, groupPosition: Int, group: QMUISection<StateItem, ItemTriple>, itemPosition: Int) {
        // The cast throws ClassCastException during bind if an item's extra is not a
        // CompanyInfoBean.
        val itemData = group.getItemAt(itemPosition).extra as CompanyInfoBean
        holder.itemView.apply {
            if (pageType == 2) {
                val cbChoseCutomer = findViewById<CheckBox>(R.id.cb_chose_cutomer)
                // Holders are recycled, so the check state is set from checkedItems on every bind;
                // otherwise a reused view would keep the previous row's tick.
                cbChoseCutomer.isChecked = checkedItems.contains(group.getItemAt(itemPosition))
                cbChoseCutomer.setOnClickListener(throttleClick(200L) {
                    // The listener unmarks the earlier choice first; the checkbox state is then
                    // kept per item so a rebind restores it.
                    mSelectionListener?.onSelect(groupPosition, itemPosition, group)
                    // A CheckBox toggles itself before its click listener runs, so isChecked here
                    // is already the new state.
                    if (cbChoseCutomer.isChecked) checkedItems.add(group.getItemAt(itemPosition)) else checkedItems.remove(group.getItemAt(itemPosition))
                })
            }
            // The listener is replaced on every bind and captures this row's itemData, so a
            // recycled view never acts on an earlier row.
            findViewById<Button>(R.id.btn_selected).setDebouncedClick {
                when (pageType) {
                    3 -> {
                        (context as Activity).apply {
                            // The bean is posted before finish(), so a receiver on the screen
                            // underneath gets it as this one closes.
                            LiveEventBus.get("CHOSE_COMPANY_INFO", CompanyInfoBean::class.java).post(itemData)
                            finish()
                            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                        }
                    }
                    4 -> {
                        // Example: pageSize 0 returns the customer; pageSize 1 with linkManCount 0
                        // only shows a toast; pageSize 1 with linkManCount 3 opens the contact
                        // list.
                        if (CustomerPagingState.pageSize == 0) {
                            // Class.forName throws ClassNotFoundException if that class is not
                            // packaged in the app, and then nothing below runs.
                            AppManager.finishActivity(Class.forName("com.calvirex.module_order.ui.place.ChoseCustomerActivity"))
                            (context as Activity).apply {
                                CustomerPagingState.pageSize = 0
                                LiveEventBus.get("CUSTOMER_INFO_KEY", CompanyInfoBean::class.java).post(itemData)
                                finish()
                                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                            }
                        } else if (itemData.linkManCount == 0) {
                            "当前公司无联系人".showToastDefault()
                        } else {
                            ContactListActivity.start(context, 2, itemData)
                        }
                    }
                    5 -> {
                        // A customer with a null or "" belongCompanyName is posted back; one with
                        // any company name gets a toast and the screen stays open.
                        if (itemData.belongCompanyName.isNullOrEmpty().not()) {
                            "已绑定公司".showToastDefault()
                        } else {
                            (context as Activity).apply {
                                LiveEventBus.get<CompanyInfoBean>("CHOSE_COUSTOMER_INFO").post(itemData)
                                finish()
                                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                            }
                        }
                    }
                    else -> {
                        // pageNum 0 opens the customer detail screen with request code 4662, and
                        // any other value opens company info with 4661. Both pass customerId
                        // through formatString.
                        if (CustomerPagingState.pageNum == 0) {
                            fragment.startActivityForResult(Intent(fragment.activity, CustomerDetailActivity::class.java).putExtra("EXTRA_CUSTOMER_ID",
                                                                                                                                 itemData.customerId.formatString()), 4662)
                        } else {
                            fragment.startActivityForResult(Intent(fragment.activity, CompanyInfoActivity::class.java).putExtra("EXTRA_CUSTOMER_ID",
                                                                                                                              itemData.customerId.formatString()), 4661)
                        }
                    }
                }
            }
            findViewById<TextView>(R.id.tv_item_name).apply {
                text = itemData.showMaxLength(itemData.customerName, 12, "...")
            }
            // This choice must match the one in onBindCustomItem and in the click branch above, so a row's layout
            // agrees with the screen its button opens. Customer or company mode is read from
            // CustomerPagingState at bind time, so changing it only shows after a rebind.
            when (pageType) {
                5 -> {
                    bindItemCustomer(this, itemData)
                }
                3 -> {
                    bindItemCompany(this, itemData)
                }
                4 -> {
                    if (CustomerPagingState.pageSize == 0) {
                        bindItemCustomer(this, itemData)
                    } else {
                        bindItemCompany(this, itemData)
                    }
                }
                else -> {
                    if (CustomerPagingState.pageNum == 0) {
                        bindItemCustomer(this, itemData)
                    } else {
                        bindItemCompany(this, itemData)
                    }
                }
            }
        }
    }

    override fun onBindCustomItem(holder: QMUIStickySectionAdapter.ViewHolder, groupPosition: Int, group: QMUISection<StateItem, ItemTriple>?, itemPostion: Int) {
        // Index -1 marks the add-button item, which the mapping below turns into view type 1. The
        // binding is guarded by the same CUSTOMER_ADD check as onCreateCustomItemViewHolder, because it inflates a blank View
        // without that permission and these lookups would find nothing.
        if (itemPostion == -1 && search(Permissions.CUSTOMER_ADD)) {
            holder.itemView.apply {
                // Uses the same rule as the row binding. Type 3 is always company, type 5 is
                // always customer, type 4 follows pageSize, and every other type follows pageNum.
                val showCustomer = when (pageType) {
                    3 -> false
                    4 -> CustomerPagingState.pageSize == 0
                    5 -> true
                    else -> CustomerPagingState.pageNum == 0
                }
                findViewById<TextView>(R.id.tv_add_text).text = if (showCustomer) "新增客户" else "新增公司"
                findViewById<ImageView>(R.id.iv_add_icon).setImageResource(if (showCustomer) R.mipmap.icon_customer_add else R.mipmap.icon_add_company)

                findViewById<QMUIRelativeLayout>(R.id.rl_add_button).apply {
                    // The border and background are set again on every bind rather than left to
                    // the layout.
                    setBorderWidth(0)
                    setBackgroundResource(R.color.color_white)
                    setOnClickListener(throttleClick(200L) {
                        when (pageType) {
                            3 -> {
                                AddCompanyActivity.start(fragment)
                            }
                            4 -> {
                                // The boolean passed to AddCustomerActivity is false here and in
                                // the default branch, and true only for type 5.
                                if (CustomerPagingState.pageSize == 0) AddCustomerActivity.startForResult(fragment, false) else AddCompanyActivity.start(fragment)
                            }
                            5 -> {
                                AddCustomerActivity.startForResult(fragment, true)
                            }
                            else -> {
                                if (CustomerPagingState.pageNum == 0) AddCustomerActivity.startForResult(fragment, false) else AddCompanyActivity.start(fragment)
                            }
                        }
                    })
                }
            }
        }
        }

    override fun onCreateCustomItemViewHolder(parent: ViewGroup, itemType: Int): QMUIStickySectionAdapter.ViewHolder {
        val layoutView: View = when (itemType) {
            1 -> {
                // Without CUSTOMER_ADD an empty View still gives view type 1 a holder, and onBindCustomItem then
                // skips binding it.
                if (search(Permissions.CUSTOMER_ADD)) View.inflate(parent.context, R.layout.layout_add_button, null) else View(parent.context)
            }
            else -> {
                // Only pageType 2 gets the spacer for type 2. Types 3 and 4, and type 2 in other
                // modes, get a blank View that onBindCustomItem leaves untouched.
                if (itemType == 2 && pageType == 2) { View.inflate(parent.context, R.layout.layout_space_bottom, null) } else View(parent.context)
            }
        }
        return QMUIStickySectionAdapter.ViewHolder(layoutView)
    }

    /**
     * Status 0 hides the pay icon and shows the apply button only with CONTRACT_PAYMENT_APPLY; 1
     * hides both; 2 shows only the icon; 3 shows the icon plus the button under the same
     * permission. Any other status leaves both views as the recycled holder last had them.
     */
    @SuppressLint("SetTextI18n")
    fun bindItemCompany(itemView: View, itemData: CompanyInfoBean) {
        itemView.findViewById<TextView>(R.id.tv_item_phone).gone()
        itemView.findViewById<ImageView>(R.id.iv_company_tag).visible()
        itemView.findViewById<TextView>(R.id.tv_show_info).text = "已绑定${itemData.linkManCount}位联系人"
        when (itemData.contractPaymentStatus) {
            0 -> {
                itemView.findViewById<ImageView>(R.id.iv_pay_method).gone()
                if (search(Permissions.CONTRACT_PAYMENT_APPLY)) itemView.findViewById<QMUIRoundButton>(R.id.btn_apply_contract).visible() else itemView.findViewById<QMUIRoundButton>(
                    R.id.btn_apply_contract).gone()
            }
            1 -> {
                itemView.findViewById<ImageView>(R.id.iv_pay_method).gone()
                itemView.findViewById<QMUIRoundButton>(R.id.btn_apply_contract).gone()
            }
            2 -> {
                itemView.findViewById<ImageView>(R.id.iv_pay_method).visible()
                itemView.findViewById<QMUIRoundButton>(R.id.btn_apply_contract).gone()
            }
            3 -> {
                itemView.findViewById<ImageView>(R.id.iv_pay_method).visible()
                if (search(Permissions.CONTRACT_PAYMENT_APPLY)) itemView.findViewById<QMUIRoundButton>(R.id.btn_apply_contract).visible() else itemView.findViewById<QMUIRoundButton>(
                    R.id.btn_apply_contract).gone()
            }
        }
            itemView.findViewById<QMUIRoundButton>(R.id.btn_apply_contract).apply {
                // View.findViewById returns the view itself when the id matches, so this hides the
                // button. For types 3 and 4 that overrides what the status rule above chose.
                if (pageType == 3 || pageType == 4) {
                    findViewById<QMUIRoundButton>(com.calvirex.module_customer.R.id.btn_apply_contract).gone()
                }
                // The listener is attached even when the button is hidden. It opens the contract
                // payment screen with this bean and request code 4629.
                setDebouncedClick {
                    fragment.startActivityForResult(Intent(fragment.activity, ContractPaymentActivity::class.java).putExtra("EXTRA_COMPANY_INFO",
                                                                                                                              itemData), 4629)
                }
            }
    }

    /**
     * Resets every company-only view as well as filling the customer fields, because the holder
     * may have shown a company row before.
     */
    fun bindItemCustomer(itemView:View, itemData:CompanyInfoBean){
        itemView.findViewById<ImageView>(R.id.iv_company_tag).gone()
        itemView.findViewById<ImageView>(R.id.iv_pay_method).gone()
        itemView.findViewById<QMUIRoundButton>(R.id.btn_apply_contract).gone()
        itemView.findViewById<TextView>(R.id.tv_item_phone).visible()
        itemView.findViewById<TextView>(R.id.tv_item_phone).text =
            itemData.customerPhone?.trim().formatPhoneSplit().toStringFormat("-")
        itemView.findViewById<TextView>(R.id.tv_show_info).text =
            if (itemData.belongCompanyName.formatString().isNotEmpty()) itemData.belongCompanyName.toStringFormat("-") else "个人客户"
    }

    // Custom item indexes -1..-4 map to view types 1..4
    override fun getCustomItemViewType(groupPosition: Int, adapterPosition: Int): Int {
        // Any other index returns -1, so only these four indexes get the types that
        // onCreateCustomItemViewHolder handles.
        return when (groupPosition) {
            -1 -> 1
            -2 -> 2
            -3 -> 3
            -4 -> 4
            else -> -1
        }
    }
    /**
     * Set by the fragment that owns this adapter.
     */
    var mSelectionListener: SelectionListener? = null
    interface SelectionListener {
        /**
         * Declared nullable, but the checkbox click in onBindSectionItem passes its non-null
         * group.
         */
        fun onSelect(groupPosition: Int, itemPosition: Int, group: QMUISection<StateItem, ItemTriple>?)
    }
}
