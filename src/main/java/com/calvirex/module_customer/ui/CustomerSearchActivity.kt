/*
 * Searches customers by keyword and shows them in a list whose row layout, row contents and
 * select-button behavior depend on the page type passed in the intent. onSearch stores the keyword
 * and asks the presenter for results. The presenter reads getKeyWord and getCustomerType and hands
 * rows back through getCustomerSeachList, which replaces results and refreshes the adapter.
 * bindItem fills each row with the bound or unbound layout. It wires the select button to post the
 * chosen bean on the event bus and close, or to open another screen for a result.
 */
package com.calvirex.module_customer.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.common.CommonSearchActivity
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.CustomerSearchContract
import com.calvirex.module_customer.mvp.presenter.CustomerSearchPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import kotlinx.android.synthetic.main.activity_customer_search.*
import kotlinx.android.synthetic.main.item_chose_customer.view.cb_chose_cutomer
import kotlinx.android.synthetic.main.item_customer.view.*
import app.cache.PermissionUtils
import customer.fragment.listener.CustomerPagingState
import app.util.AppUtils.formatPhoneSplit
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.click as clickWithTrigger
import app.storage.DebouncedClickListener

class CustomerSearchActivity :
    CommonSearchActivity<CustomerSearchContract.View, CustomerSearchPresenter, CompanyInfoBean>(),
    CustomerSearchContract.View {

    /**
     * Read lazily on first use and defaults to 1 when the extra is absent. Values 2 to 5 pick
     * their own branches, and any other value falls into the else branches below.
     */
    val pageType by lazy { intent.getIntExtra("EXTRA_PAGE_TYPE", 1) }

    /**
     * Empty until the first onSearch; the presenter reads it through getKeyWord, so a retry
     * repeats the last keyword.
     */
    private var keyWord: String = ""
    override fun getLayoutId(): Int = R.layout.activity_customer_search

    override fun initView(rootView: View) {
        super.initView(rootView)
        with(empty_view) {
            //EmptyLayout 设置错误
            setErrorType(EmptyLayout.STATE_NO_DATA)
        }
        // The subscription is tied to this activity's lifecycle. Each error switches the empty
        // view to the connect-failed state and makes retry re-run the search.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java)
            .observe(this, object : Observer<Int> {
                override fun onChanged(t: Int?) {
                    with(empty_view) {
                        setErrorType(EmptyLayout.STATE_connect_failed)
                        setRetryListener {
                            presenter?.requestCustomerSearchList()
                        }

                    }
                }
            })
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, i: Int) {
        val customer = results[i]
        with(holder.itemView) {
            // Hides the divider on the last row only.
            line_bottom.visibility = if (i == results.size - 1) View.GONE else View.VISIBLE
            //选择客户
            if (pageType == 2) {
                cb_chose_cutomer.isChecked = customer.isItemChecked
                // Toggles this item, clears every other one, and redraws every row so all
                // checkboxes reflect the beans. The 200 ms debounce drops repeat taps.
                cb_chose_cutomer.setOnClickListener(DebouncedClickListener(200L) {
                    // The new state is taken before the loop clears every flag, which includes
                    // this bean's own flag. Tapping an already checked row therefore leaves no row
                    // checked.
                    val checked = !customer.isItemChecked
                    results.forEach { it.isItemChecked = false }
                    customer.isItemChecked = checked
                    rv_search_list.adapter?.notifyDataSetChanged()
                })
            }
            btn_selected.clickWithTrigger {
                when (pageType) {
                    // Closes BindingCommonActivity, posts the bean under CHOSE_COMPANY_INFO and
                    // closes this screen with the slide-out animation.
                    3 ->{
                        val activity = context as Activity
                        AppManager.finishActivity(BindingCommonActivity::class.java)
                        LiveEventBus.get<CompanyInfoBean>("CHOSE_COMPANY_INFO").post(customer)
                        activity.finish()
                        activity.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                    }
                    5 -> {
                        // A customer whose belongCompanyName is non-empty is refused with a toast.
                        // Only customers without a company are posted and close the screen.
                        if (!customer.belongCompanyName.isNullOrEmpty()){
                            this@CustomerSearchActivity.showToastDefault("已绑定公司")
                        }else{
                            AppManager.finishActivity(BindingCommonActivity::class.java)
                            LiveEventBus.get<CompanyInfoBean>("CHOSE_COUSTOMER_INFO").post(customer)
                            finish()
                            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                        }
                    }
                    4 -> {
                        // With pageSize 0 the order module's customer picker, looked up by class
                        // name, is finished and the bean is posted under CUSTOMER_INFO_KEY. Any
                        // other pageSize opens the contact list instead.
                        if (CustomerPagingState.pageSize == 0){
                            val order = Class.forName("com.calvirex.module_order.ui.place.ChoseCustomerActivity")
                            AppManager.finishActivity(order)
                            LiveEventBus.get("CUSTOMER_INFO_KEY",CompanyInfoBean::class.java).post(customer)
                            val activity = context as Activity
                            activity.finish()
                            activity.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                        }else{
                            ContactListActivity.start(context,2,customer)
                        }
                    }
                    else -> {
                        // With pageNum 0 the detail screen opens with code 4662, which
                        // onActivityResult answers with a new search. Otherwise the company screen
                        // opens with 4661, which it ignores.
                        if (CustomerPagingState.pageNum == 0) {
                            val activity = mActivity
                            val customerId = this@CustomerSearchActivity.formatString(customer.customerId)
                            activity.startActivityForResult(
                                Intent(activity, CustomerDetailActivity::class.java).putExtra("EXTRA_CUSTOMER_ID", customerId),
                                4662
                            )
                        } else {
                            val activity = mActivity
                            val customerId = this@CustomerSearchActivity.formatString(customer.customerId)
                            activity.startActivityForResult(
                                Intent(activity, CompanyInfoActivity::class.java).putExtra("EXTRA_CUSTOMER_ID", customerId),
                                4661
                            )
                        }
                    }
                }
            }
            tv_item_name.text = customer.toStringFormat(customer.customerName, "-")
            // Mirrors the click branches: page 3 always uses the bound layout and page 5 the
            // unbound one. Page 4 keys on pageSize, and pages 1 and 2 key on pageNum.
            when (pageType) {
                3 -> bindBoundView(this, customer)
                4 -> {
                    if (CustomerPagingState.pageSize == 0){
                        bindUnboundView(this, customer)
                    }else{
                        bindBoundView(this, customer)
                    }
                }
                5 -> bindUnboundView(this, customer)
                else -> if (CustomerPagingState.pageNum == 0) bindUnboundView(this, customer) else bindBoundView(this, customer)

            }

        }
    }

    /**
     * Only page type 2 uses the layout that has the selection checkbox.
     */
    override fun getItemLayoutId(): Int = if (pageType != 2) R.layout.item_customer else R.layout.item_chose_customer


    /**
     * Called with the entered keyword; it keeps the keyword for getKeyWord before requesting, so
     * the presenter sees the new value.
     */
    override fun onSearch(keyWord: String) {
        this.keyWord = keyWord
        hideKeyboard()
        presenter?.requestCustomerSearchList()
    }

    /**
     * 填充绑定客户布局
     * @param itemView View item布局
     * @param customer 客户信息
     */
    private fun bindBoundView(itemView: View, customer: CompanyInfoBean) {
        itemView.tv_item_phone.viewGone()
        itemView.iv_company_tag.viewShow()
        // For example, a linkManCount of 3 gives "已绑定3位联系人".
        itemView.tv_show_info.text = StringBuilder("已绑定").append(customer.linkManCount).append("位联系人").toString()
        // Statuses 0 and 3 show the apply button only with the CONTRACT_PAYMENT_APPLY permission.
        // Statuses 2 and 3 show the pay-method icon. A status outside 0 to 3 changes neither view.
        when (customer.contractPaymentStatus) {
            0 -> {
                itemView.iv_pay_method.viewGone()
                if (PermissionUtils.hasPermission(Permissions.CONTRACT_PAYMENT_APPLY)) itemView.btn_apply_contract.viewShow() else itemView.btn_apply_contract.viewGone()
            }
            1 -> {
                itemView.iv_pay_method.viewGone()
                itemView.btn_apply_contract.viewGone()
            }
            2 -> {
                itemView.iv_pay_method.viewShow()
                itemView.btn_apply_contract.viewGone()
            }
            3 -> {
                itemView.iv_pay_method.viewShow()
                if (PermissionUtils.hasPermission(Permissions.CONTRACT_PAYMENT_APPLY)) itemView.btn_apply_contract.viewShow() else itemView.btn_apply_contract.viewGone()
            }
        }
        itemView.btn_apply_contract.let {
            // Runs after the status check, so on pages 3 and 4 the button stays hidden whatever
            // the status or permission.
            if (pageType == 3 || pageType == 4) it.viewGone()
        }
        // Request code 4629 is one that onActivityResult answers by searching again.
        itemView.btn_apply_contract.clickWithTrigger {
            val activity = mActivity
            activity.startActivityForResult(
                Intent(activity, ContractPaymentActivity::class.java).putExtra("EXTRA_COMPANY_INFO", customer),
                4629
            )
        }
    }

    /**
     * 填充未绑定布局
     * @param itemView View item布局
     * @param customer 客户信息
     */
    private fun bindUnboundView(itemView: View, customer: CompanyInfoBean) {
        itemView.iv_company_tag.viewGone()
        itemView.iv_pay_method.viewGone()
        itemView.btn_apply_contract.viewGone()
        itemView.tv_item_phone.viewShow()
        itemView.tv_item_phone.text =
            toStringFormat(formatPhoneSplit(customer.customerPhone?.trim()), "-")
        // Falls back to "个人客户" when the company name formats to an empty string.
        itemView.tv_show_info.text =
            if (formatString(customer.belongCompanyName).isNotEmpty()) customer.belongCompanyName else "个人客户"

    }

    /**
     * Replaces the list wholesale, and a null response leaves it empty. An empty list shows the
     * no-data state, while a non-empty one lowers the empty view's retry count.
     */
    override fun getCustomerSeachList(responseInfo: ArrayList<CompanyInfoBean>?) {
        results.clear()
        responseInfo?.let { results.addAll(it) }
        if (results.isEmpty()) empty_view.setErrorType(EmptyLayout.STATE_NO_DATA) else empty_view.decrementRetryCount()
        rv_search_list.apply {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getCustomerType(): Int? {
        // Maps page type to the customer type sent with the request. Page 3 gives 2, page 5 gives
        // 1, page 4 gives pageSize + 1, and others give pageNum + 1. For example, page 1 with
        // pageNum 0 asks for type 1, and those rows get the unbound layout.
        return when (pageType) {
            3 -> 2
            4 -> CustomerPagingState.pageSize + 1
            5 -> 1
            else -> CustomerPagingState.pageNum + 1
        }
    }

    override fun getKeyWord(): String {
        return keyWord
    }

    override fun showError(errMsg: String?) {
        this@CustomerSearchActivity.showToastDefault(errMsg)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the contract payment screen (4629) or the detail screen
        // (4662) reloads the list.
        if (resultCode == Activity.RESULT_OK && (requestCode == 4629 || requestCode == 4662)) presenter?.requestCustomerSearchList()
    }

    /** 持有客户搜索页，供重新搜索的回调读取 */
    class CustomerSearchHolder(val activity: CustomerSearchActivity)
}
