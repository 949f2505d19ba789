/*
 * Shows a keyword search over customers as a checkable list, so the user can pick several
 * customers and pass them to ChoseTeammateActivity. onSearch stores the keyword, hides the
 * keyboard and asks the presenter for the manage list. The presenter answers through
 * getCustomerSeachList, which replaces the shared results list and refreshes the adapter. bindItem
 * draws each row and writes checkbox changes back into each bean's isItemChecked. The select-all
 * box, the next button and updateChoseCount all read that same flag.
 */
package com.calvirex.module_customer.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.util.AppUtils.formatPhoneSplit
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.click as clickWithTrigger

import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.common.CommonSearchActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.CustomerSearchContract
import com.calvirex.module_customer.mvp.presenter.CustomerSearchPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.viewGone
import app.format.viewShow
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

class ManageSearchActivity : CommonSearchActivity<CustomerSearchContract.View, CustomerSearchPresenter, CompanyInfoBean>(),
    CustomerSearchContract.View {

    /**
     * Set by onSearch and returned by getKeyWord. It starts empty, and the retry handler resets it
     * to empty before searching again.
     */
    private var keyWord: String = ""

    override fun getItemLayoutId(): Int {
        return R.layout.item_manage_search
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Starts in the no-data state until the first result arrives.
        findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_NO_DATA)

        // Bound to this activity's lifecycle. Each REQUEST_ERROR event switches to connect-failed
        // and installs a retry that searches with an empty keyword, so after a failed search for
        // "abc" the retry searches "" rather than "abc".
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
            findViewById<EmptyLayout>(R.id.empty_view).apply {
                setErrorType(EmptyLayout.STATE_connect_failed)
                setRetryListener { keyWord = "";onSearch("") }
            }
        })

        // The count label starts at zero and is rendered as HTML from the chose_count_format
        // resource.
        findViewById<TextView>(R.id.tv_chose_count).text = Html.fromHtml(resources.getString(R.string.chose_count_format,0))
        // Tapping toggles the box first. With no results it is forced back to unchecked. Otherwise
        // its new state is copied onto every bean, the whole list is redrawn and the count is
        // recomputed.
        findViewById<CheckBox>(R.id.cb_select_all).clickWithTrigger {
            if (results.isEmpty()){
                findViewById<CheckBox>(R.id.cb_select_all).isChecked = false
            }else{
                val isChecked = findViewById<CheckBox>(R.id.cb_select_all).isChecked
                results.onEach { it.isItemChecked = isChecked }
                findViewById<RecyclerView>(R.id.rv_search_list).adapter!!.notifyDataSetChanged()
                updateChoseCount()
            }
        }
        // Collects the checked beans in list order. With none checked, it shows a toast and goes
        // no further.
        findViewById<QMUIRoundButton>(R.id.btn_next).clickWithTrigger {
            val choseList = mutableListOf<CompanyInfoBean>()
            results.onEach { if (it.isItemChecked) choseList.add(it) }
            if (choseList.isEmpty()){
                showToastDefault("请选择需要分配的客户")
            }else{
                // Joins the ids with commas, so checked customers 12 and 37 give "12,37".
                val customerId = choseList.map { it.customerId }.joinToString(",")
                ChoseTeammateActivity.start(mActivity,customerId)
            }
        }
    }

    /**
     * Replaces results wholesale, and a null response is treated as an empty list.
     */
    override fun getCustomerSeachList(responseInfo: ArrayList<CompanyInfoBean>?) {
        results.clear()
        responseInfo?.let { results.addAll(it)}
        if (results.isEmpty()){
            findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_NO_DATA)
        }else{
            // Non-empty results call decrementRetryCount on the empty view instead of setting a
            // state.
            findViewById<EmptyLayout>(R.id.empty_view).decrementRetryCount()
        }
        findViewById<RecyclerView>(R.id.rv_search_list).adapter?.notifyDataSetChanged()
    }

    /**
     * Rows are recycled, so every visible field and the checkbox state are set again on each bind
     * from results[pos].
     */
    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val result = results[pos]
        // 最后一项隐藏分割线
        holder.itemView.apply {
            // With 5 results, only the row at pos 4 hides its divider.
            findViewById<View>(R.id.line_bottom).visibility = if (pos == results.lastIndex) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_item_name).text = formatString(result.customerName)
            findViewById<TextView>(R.id.tv_sales_man).text = toStringFormat(result.belongUserName, "-")
            when(result.customerType){
                1 ->{ // 个人
                    result.viewGone(findViewById<ImageView>(R.id.iv_company_tag))
                    result.viewGone(findViewById<ImageView>(R.id.iv_pay_method))
                    result.viewShow(findViewById<TextView>(R.id.tv_item_phone))
                    // The phone is trimmed before formatPhoneSplit, and "-" is given to
                    // toStringFormat as the fallback text.
                    findViewById<TextView>(R.id.tv_item_phone).text = result.toStringFormat(result.formatPhoneSplit(result.customerPhone?.trim()), "-")
                    // When the formatted company name is empty, the row shows the
                    // personal-customer label instead.
                    findViewById<TextView>(R.id.tv_show_info).text = if (result.formatString(result.belongCompanyName).isNotEmpty()) result.formatString(result.belongCompanyName) else "个人客户"
                }
                2 ->{ // 公司
                    viewShow(findViewById<ImageView>(R.id.iv_company_tag))
                    viewGone(findViewById<TextView>(R.id.tv_item_phone))
                    // A linkManCount of 3 gives "已绑定3位联系人".
                    findViewById<TextView>(R.id.tv_show_info).text = StringBuilder("已绑定").append(result.linkManCount).append("位联系人").toString()
                    // Statuses 0 and 1 hide the payment icon, and 2 and 3 show it.
                    when(result.contractPaymentStatus){
                        0 ->{
                            viewGone(findViewById<ImageView>(R.id.iv_pay_method))
                        }
                        1 ->{
                            viewGone(findViewById<ImageView>(R.id.iv_pay_method))
                        }
                        2 ->{
                            viewShow(findViewById<ImageView>(R.id.iv_pay_method))
                        }
                        3 ->{
                            viewShow(findViewById<ImageView>(R.id.iv_pay_method))
                        }
                    }
                }
            }
            findViewById<CheckBox>(R.id.cb_manage_cutomer).isChecked = result.isItemChecked
            // The listener is replaced on each bind, so it updates the bean now bound to this row.
            // It then recounts the whole list.
            findViewById<CheckBox>(R.id.cb_manage_cutomer).setOnClickListener {
                val checkBox = findViewById<CheckBox>(R.id.cb_manage_cutomer)
                result.isItemChecked = checkBox.isChecked
                updateChoseCount()
            }

        }
    }


    /*重写关键字*/
    override fun getKeyWord(): String {
        return keyWord
    }

    /**
     * Stores the keyword before the request so that getKeyWord returns it.
     */
    override fun onSearch(keyWord: String) {
        this.keyWord = keyWord
        hideKeyboard()
        presenter?.requestManageSearchList()
    }

    override fun getCustomerType(): Int? {
        return null
    }


    /**
     * Counts checked beans across all results, not only visible rows. With 2 of 5 checked, the
     * format gets 2.
     */
    fun updateChoseCount(){
        val choseList = mutableListOf<CompanyInfoBean>()
        results.onEach { if (it.isItemChecked) choseList.add(it) }
        findViewById<TextView>(R.id.tv_chose_count).text = Html.fromHtml(resources.getString(R.string.chose_count_format,choseList.size))
    }

    /**
     * The presenter's error message is shown only as a toast, and the list and empty view are left
     * unchanged.
     */
    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    /** 持有分配搜索页，供重新搜索的回调读取 */
    class ManageSearchHolder(val activity: ManageSearchActivity)
}
