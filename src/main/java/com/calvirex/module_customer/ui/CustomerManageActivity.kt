/*
 * Shows customers grouped under sticky letter headers, lets the user check them, and starts a
 * transfer confirmation for the checked ones. On creation the presenter is asked for the customer
 * list; getCustomerList turns that list into letter sections in the inherited items list and hands
 * them to sectionAdapter. The side bar, the select-all box, the per-item check listener and
 * getCheckedCustomers all read or write the isItemChecked flag of the CompanyInfoBean stored as
 * each item's extra. The next button opens chooseTipPopup only when at least one customer is
 * checked.
 */
package com.calvirex.module_customer.ui

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import app.dialog.DialogHelper
import app.model.ItemTriple
import app.model.StateItem
import app.storage.PinyinUtils
import app.customer.callbacks.CustomerManageCallback
import app.customer.callbacks.CustomerManageSideBarListener
import app.customer.callbacks.NoOpAction
import app.customer.callbacks.SelectTeammateAction
import customer.fragment.listener.CompanyFirstLetterComparator
import app.util.AppUtils
import common.util.ViewUtils
import com.qmuiteam.qmui.kotlin.throttleClick
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_base.views.SideBarView
import com.calvirex.module_customer.R
import com.calvirex.module_customer.adapter.ManageCustomerAdapter
import com.calvirex.module_customer.mvp.contract.CustomerManageContract
import com.calvirex.module_customer.mvp.presenter.CustomerManagePresenter
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import kotlinx.android.synthetic.main.activity_customer_manage.*
import java.util.ArrayList

class CustomerManageActivity :
    CommonChosenActivity<CustomerManageContract.View, CustomerManagePresenter, CompanyInfoBean>(),
    CustomerManageContract.View {

    /**
     * The default is 1 when the extra is absent; 1 selects the "客户分配" title, and any other value
     * gives "成员客户".
     */
    private val pageType by lazy { intent.getIntExtra("EXTRA_PAGE_TYPE", 1) }

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_manage
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.setTitle(if (pageType == 1) "客户分配" else "成员客户")
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            .setOnClickListener(throttleClick(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })

        ViewUtils.setOnClickWithInterval(top_search) {
            activity.startActivity(Intent(activity, ManageSearchActivity::class.java))
        }
        super.initView(rootView)

        // Builds 27 entries, A to Z from char codes 65 to 90 and then "#", which are the same keys
        // getCustomerList uses for its sections.
        val alphaList = mutableListOf<String>()
        (65..90).forEach {
            alphaList.add(it.toChar().toString())
        }
        alphaList.add("#")
        findViewById<SideBarView>(R.id.slideBar).setLetters(alphaList)
        findViewById<SideBarView>(R.id.slideBar).onLetterSelectedListener = CustomerManageSideBarListener(this)

        tv_chose_count.text = Html.fromHtml(
            resources.getString(
                R.string.chose_count_format,
                0
            )
        )

        // Sets every item in every section to the box's state, so the count is either the total
        // item count or 0. For example, sections holding 4, 2 and 5 items give 11 when checked.
        ViewUtils.setOnClickWithInterval(cb_select_all) {
            val checked = cb_select_all.isChecked
            var check = 0
            for (i in 0 until items.size) {
                for (j in 0 until items[i].itemCount) {
                    if (checked) {
                        check++
                    }
                    (items[i].getItemAt(j).extra as CompanyInfoBean).isItemChecked = checked
                }
            }
            tv_chose_count.text =
                Html.fromHtml(resources.getString(R.string.chose_count_format, check))
            sectionAdapter!!.notifyDataSetChanged()
        }

        ViewUtils.setOnClickWithInterval(btn_next) {
            val checkCustomers = getCheckedCustomers()
            // If nothing is checked, a toast is shown; otherwise the confirmation popup is
            // anchored to the next button.
            if (checkCustomers.isEmpty()) {
                AppUtils.showToast(this, "请选择需要分配的客户")
            } else {
                chooseTipPopup.show(btn_next)
            }
        }
    }

    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> {
        val manageCustomerAdapter =
            ManageCustomerAdapter(R.layout.item_customer_manage, R.layout.layout_letter_header)
        // The listener is assigned through the adapter class rather than the new instance, and
        // each call to createAdapter replaces it.
        ManageCustomerAdapter.itemCheckListener = object : ManageCustomerAdapter.OnCheckedListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                if (isChecked) {
                    choseCount++
                } else {
                    choseCount--
                }
                updateChoseCount()
            }
        }
        return manageCustomerAdapter
    }

    /**
     * The shown count is rebuilt by scanning every item's flag, not taken from choseCount, so it
     * always equals the number of checked beans.
     */
    private fun updateChoseCount() {
        var check = 0
        for (i in 0 until items.size) {
            for (j in 0 until items[i].itemCount) {
                if ((items[i].getItemAt(j).extra as CompanyInfoBean).isItemChecked) {
                    check++
                }
            }
        }
        tv_chose_count.text =
            Html.fromHtml(resources.getString(R.string.chose_count_format, check))
    }

    /**
     * Built on first use and then reused. Cancel runs NoOpAction, while confirm hands this
     * activity, wrapped in CustomerManageCallback, to SelectTeammateAction.
     */
    val chooseTipPopup by lazy {
        val rootView = View.inflate(activity, R.layout.dialog_common_tip, null)
        rootView.findViewById<Button>(R.id.btn_cancel).text = "取消"
        rootView.findViewById<Button>(R.id.btn_save).text = "确定"
        DialogHelper.createConfirmPopup(
            activity,
            rootView,
            "转移之后该客户无法使用合约付款",
            NoOpAction,
            SelectTeammateAction(CustomerManageCallback(this))
        )
    }

    /**
     * Walks the sections in display order and collects the formatted customerId of each checked
     * bean. The non-null assertions and the cast require every item and its extra to be a non-null
     * CompanyInfoBean.
     */
    fun getCheckedCustomers(): ArrayList<String> {
        val arrayList = arrayListOf<String>()
        for (i in 0 until items.size) {
            for (j in 0 until items[i].itemCount) {
                val itemTriple = items[i].getItemAt(j)
                val extra = itemTriple!!.extra
                val companyInfoBean = extra!! as CompanyInfoBean
                if (companyInfoBean.isItemChecked) {
                    arrayList.add(
                        AppUtils.formatString(
                            activity,
                            companyInfoBean.customerId
                        )
                    )
                }
            }
        }
        return arrayList
    }

    private var choseCount = 0

    /**
     * Matches the letter against each section header's name; if no section exists for it, for
     * example when there are no "Q" customers, nothing scrolls.
     */
    fun scrollToSection(section: String) {
        items.firstOrNull { (it.header as StateItem).name == section }?.run {
            sectionAdapter!!.scrollToSectionHeader(this, true)
        }
    }

    /**
     * Item titles are "item 0", "item 1" and so on by position inside this section; the bean
     * itself travels as the extra that the other methods read back.
     */
    fun createSection(headerText: String, isExpanded: Boolean, companyList: List<CompanyInfoBean>): QMUISection<StateItem, ItemTriple> {
        val sectionHeader = StateItem(headerText)
        val sectionItems = mutableListOf<ItemTriple>()
        for (i in companyList.indices) {
            sectionItems.add(
                ItemTriple(
                    "item ${i}",
                    "",
                    "",
                    companyList[i]
                )
            )
        }
        val section = QMUISection(sectionHeader, sectionItems, isExpanded)
        section.isExistAfterDataToLoad = false
        return section
    }

    /**
     * Example: names whose pinyin begin with "b", "a" and "3" get the letters B, A and "#". After
     * sorting and moving "#" to the end the order is A, B, #, and three sections are built in that
     * order. A null response leaves items empty.
     */
    override fun getCustomerList(responseInfo: java.util.ArrayList<CompanyInfoBean>?) {
        items.clear()
        // Group by the upper-case first pinyin letter; anything outside A-Z goes under "#"
        responseInfo?.forEach {
            // substring(0, 1) requires the pinyin of customerName to be non-empty.
            val firstLetter = PinyinUtils.toPinyin(it.customerName).substring(0, 1).uppercase()
            it.firstLetter = firstLetter
            if (!(it.firstLetter).matches(Regex("[A-Z]"))) {
                it.firstLetter = "#"
            }
        }
        // Sorting is skipped for lists with one element or none.
        responseInfo?.takeIf { it.size > 1 }?.sortWith(CompanyFirstLetterComparator())
        // Move the "#" group to the end of the list
        val otherSymbols =
            responseInfo?.filter { it.firstLetter == "#" }?.toMutableList() ?: mutableListOf()
        // Removing the "#" customers and then appending them keeps their relative order while
        // placing them after every letter group.
        responseInfo?.removeAll { it.firstLetter == "#" }
        responseInfo?.addAll(responseInfo.size, otherSymbols)

        // Mark the first customer of each letter group
        responseInfo?.forEachIndexed { index, c ->
            if (index != 0) {
                if (responseInfo[index - 1].firstLetter != responseInfo[index].firstLetter) {
                    responseInfo[index].isNextLetter = true
                }
            } else {
                responseInfo[index].isNextLetter = true
            }
        }
        val flList = responseInfo?.filter { it.isNextLetter }?.map { it.firstLetter }
        flList?.forEach { first ->
            val companys = mutableListOf<CompanyInfoBean>()
            // Each letter rescans the whole list, so the work grows with the number of letters
            // times the number of customers.
            responseInfo?.forEach { com ->
                if (com.firstLetter == first) {
                    companys.add(com)
                }
            }
            items.add(createSection(first, false, companys))
        }

        // If the adapter is null, both calls are skipped and the sections stay only in items.
        sectionAdapter?.setData(items, true)
        sectionAdapter?.notifyDataSetChanged()
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The customer list is requested once for each creation of the activity.
        presenter?.requestComstomerList()
    }

}
