/*
 * Shows companies as a list split into sections by the uppercase pinyin initial of each name, with
 * a letter bar beside it, and serves several page types read from the arguments. A list request
 * goes to the presenter, whose answer arrives in getCustomerList. That copies the data and posts
 * buildListRunnable to the main thread, which assigns letters, sorts, builds sections and hands
 * them to the adapter. Tabs, the CHOSE_CUSTOMER_TYPE event, pull-to-refresh, retry and some
 * activity results all reload, with getCustomerType turning pageType and CustomerPagingState into
 * the request type. onDestroyView must remove the forever observer and any pending build.
 */
package com.calvirex.module_customer.ui.fragment

import com.calvirex.module_base.views.EmptyLayout
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.cache.PermissionUtils
import app.fragment.IndexedFragmentProvider
import app.model.ItemTriple
import app.model.StateItem
import app.storage.PinyinUtils
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.common.CommonChosenFragment
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_customer.R
import com.calvirex.module_customer.adapter.CustomerAdapter
import com.calvirex.module_customer.mvp.contract.CustomerContract
import com.calvirex.module_customer.mvp.presenter.CustomerPresenter
import com.calvirex.module_customer.ui.CustomerManageActivity
import com.calvirex.module_customer.ui.CustomerSearchActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sankuai.waimai.router.annotation.RouterService
import customer.fragment.listener.CustomerFragmentSideBarListener
import customer.fragment.listener.CustomerPagingState
import kotlinx.android.synthetic.main.fragment_customer.*
import app.util.dp2px
import app.util.singleClick
import java.util.Locale
import app.format.color
import app.format.viewGone
import app.util.showView
import app.util.viewGone

/**
 * Item layout, margins and visible controls change with pageType; values outside 1 to 7 get none
 * of the margin changes in setupLetterBar.
 */
@RouterService
class CustomerFragment : CommonChosenFragment<CustomerContract.View, CustomerPresenter, CompanyInfoBean>(),
    IndexedFragmentProvider, CustomerContract.View {

    /**
     * Read once on first access; with no arguments or no key the page acts as type 1, and
     * createFragment is where the key is set.
     */
    val pageType: Int by lazy {
        arguments?.getInt(pageTypeKey, 1) ?: 1
    }

    /**
     * Together with oldItemIndex, the last item picked through the selection listener, so the next
     * pick can uncheck it; null and -1 until the first pick.
     */
    private var oldSection: QMUISection<StateItem, ItemTriple>? = null
    private var oldItemIndex = -1

    /**
     * Page type 2 uses the choose-item row layout, every other type the plain customer row; the
     * header layout is the same for all.
     */
    override fun createAdapter() =
        CustomerAdapter(if (pageType != 2)
                           R.layout.item_customer
        else
            R.layout.item_chose_customer, R.layout.layout_letter_header, pageType, this).apply {
            mSelectionListener = object : CustomerAdapter.SelectionListener{
                override fun onSelect(position: Int, index: Int, section: QMUISection<StateItem, ItemTriple>?) {
                    // Unchecks the previously chosen item before the new one is remembered, so
                    // the earlier choice is unmarked on redraw.
                    oldSection?.let {
                        checkedItems.remove(it.getItemAt(oldItemIndex))
                    }
                    oldSection = section
                    oldItemIndex = index
                    // Redraws every row, since the unchecked item may sit in a different section
                    // than the new one.
                    notifyDataSetChanged()
                }
            }
        }

    /**
     * Wraps each element in an ItemTriple whose fourth value is the element itself; the first
     * value is numbered by position, e.g. the third element gets "item 2", and z is passed to
     * QMUISection unchanged.
     */
    override fun createSection(headerText: String, z: Boolean, list: List<Any>): QMUISection<StateItem, ItemTriple> {
        val itemList = ArrayList<ItemTriple>()
        for (i in list.indices) {
            itemList.add(ItemTriple("item $i", "1", "", list[i]))
        }
        val QMUIStickySection = QMUISection(StateItem(headerText), itemList, z)
        QMUIStickySection.isExistAfterDataToLoad = false
        return QMUIStickySection
    }

    /**
     * Fills the bar with 27 entries, A to Z then "#", the same set buildListRunnable can assign.
     * It then moves the bar and its hint down 210dp on page type 1 and 115dp on types 2 to 7, and
     * finally requests the list, so each call also reloads.
     */
    fun setupLetterBar() {
        val letterList = ArrayList<String>().apply {
            for (char in 'A'..'Z') {
                add(char.toString())
            }
            add("#")
        }
        slideBar.setLetters(letterList)
        slideBar.onLetterSelectedListener = CustomerFragmentSideBarListener(this)
        when (pageType) {
            1 -> {
                val layoutParams = ll_slide_container.layoutParams as ConstraintLayout.LayoutParams
                val topMargin = dp2px(ll_slide_container.context, 210)
                layoutParams.topMargin = topMargin
            }
            2, 3, 4, 5, 6, 7 -> {
                val layoutParams = ll_slide_container.layoutParams as ConstraintLayout.LayoutParams
                val topMargin = dp2px(ll_slide_container.context, 115)
                layoutParams.topMargin = topMargin
            }
        }

        when (pageType) {
            1 -> {
                val layoutParams = side_hint.layoutParams as ConstraintLayout.LayoutParams
                val topMargin = dp2px(side_hint.context, 210)
                layoutParams.topMargin = topMargin
            }
            2, 3, 4, 5, 6, 7 -> {
                val layoutParams = side_hint.layoutParams as ConstraintLayout.LayoutParams
                val topMargin = dp2px(side_hint.context, 115)
                layoutParams.topMargin = topMargin
            }
        }
        mPresenter?.requestCustomerList()
    }

    /**
     * Sections are cleared at once but rebuilt only after the post runs; on a null response they
     * stay empty and the adapter is not told. Copying into a fresh list lets the runnable reorder
     * its own list rather than the response list.
     */
    override fun getCustomerList(responseInfo: ArrayList<CompanyInfoBean>?) {
        mSectionList.clear()
        responseInfo?.let {
            this.companyList = ArrayList()
            this.companyList.addAll(it)
            handler.post(buildListRunnable)
            return
        }
    }

    /**
     * Builds a new instance for the given page type rather than changing this one.
     */
    override fun createFragment(type: Int): Fragment {
        return CustomerFragment().apply {
            arguments = Bundle().apply {
                putInt(pageTypeKey, type)
            }
        }
    }

    companion object {
        val pageTypeKey = "KEY_PAGE_TYPE"

        /**
         * Scrolls to the header of the first section whose header name equals s; when no header
         * matches, nothing happens.
         */
        fun expandSection(customerFragment: CustomerFragment, s: String) {
            customerFragment.mSectionList.find {
                it.header.name == s
            }?.let {
                customerFragment.mAdapter!!.scrollToSectionHeader(it, true)
            }
        }

    }

    override fun onDestroyView() {
        // The observer was added with observeForever, which is not tied to a lifecycle, so without
        // this line it would keep reacting and reloading after the view is gone.
        LiveEventBus.get("CHOSE_CUSTOMER_TYPE", Int::class.java).removeObserver(typeObserver)
        // Drops a build still queued on the main thread, which would otherwise touch the views of
        // a destroyed layout.
        handler.removeCallbacks(buildListRunnable)
        // Page type 4 reads pageSize in getCustomerType, so the value set by the event is reset
        // rather than carried into the next page of that type.
        if (pageType == 4) {
            CustomerPagingState.pageSize = 0
        }
        super.onDestroyView()
    }

    /**
     * Stores the chosen value in CustomerPagingState.pageSize, which only page type 4 turns into
     * its request type, then reloads.
     */
    private val typeObserver = Observer<Int> {
        CustomerPagingState.pageSize = it
        mPresenter?.requestCustomerList()
    }


    override fun getLayoutId() = R.layout.fragment_customer

    override fun showError(errMsg: String?) {
        errMsg?.let {
            it.showToastDefault()
        }
    }

    /**
     * The top bar is shown only on page type 1, and its manage icon only with the
     * customer-transfer permission, though the click handler is set either way; all of this runs
     * before super.initView.
     */
    override fun initView(view: View) {
        if (pageType == 1) {
            val p = PermissionUtils.hasPermission(Permissions.CUSTOMER_TRANSFER)
            if (p)
                iv_cutomer_manage.showView()
            else iv_cutomer_manage.viewGone()
            iv_cutomer_manage.singleClick {
                mContext.startActivity(Intent(mContext, CustomerManageActivity::class.java).putExtra("EXTRA_PAGE_TYPE", 1))
            }
            rl_cutomer_top.showView()
        } else {
            rl_cutomer_top.viewGone()
            if (pageType == 4) {
                ll_container.setBackgroundColor(color(mContext, R.color.color_white))
            }
        }
        super.initView(view)
        rg_customer_type.setOnCheckedChangeListener { group, checkedId ->
            applyTopTabStyle(rb_customer)
            applyTopTabStyle(rb_company)
            // The customer tab gives pageNum 0 and any other checked tab 1; getCustomerType adds
            // 1, so pages other than 3, 4 and 5 request type 1 or 2.
            if (rb_customer.isChecked) {
                CustomerPagingState.pageNum = 0
            } else {
                CustomerPagingState.pageNum = 1
            }
            mPresenter?.requestCustomerList()
        }
        // Forever rather than lifecycle-bound, so onDestroyView has to remove it.
        LiveEventBus.get("CHOSE_CUSTOMER_TYPE", Int::class.java).observeForever(typeObserver)
        LiveEventBus.get("REQUEST_ERROR", Int::class.java)
            .observe(viewLifecycleOwner, {
                // Every page observing REQUEST_ERROR receives each post, so only a resumed one
                // switches its empty view to the connection-failed state with a retry that
                // reloads.
                if (isResumed) {
                    empty_view.apply {
                        setErrorType(EmptyLayout.STATE_connect_failed)
                        setRetryListener {
                            mPresenter?.requestCustomerList()
                        }
                    }
                }
            })
        mRootView!!.findViewById<View>(R.id.rl_top_search).singleClick {
            mContext.startActivity(Intent(mContext, CustomerSearchActivity::class.java).putExtra("EXTRA_PAGE_TYPE", pageType))
        }
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override  fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.requestCustomerList()
                // The spinner closes after 200 ms whether or not the reload has finished.
                refreshLayout.finishRefresh(200)
            }

        })
    }

    // The letter bar and the list need the view, which initData (run in onCreate) does not have yet.
    override fun onFragmentVisible() {
        // Each call reloads the list through setupLetterBar as well as resetting the bar.
        setupLetterBar()
    }

    /**
     * Maps the page to the request type: 3 always gives 2 and 5 always 1, 4 takes the event value
     * plus 1 (pageSize 0 gives 1), and the rest take the tab, e.g. the company tab sets pageNum 1
     * and gives 2.
     */
    override fun getCustomerType(): Int {
        return when (pageType) {
            3 -> 2
            4 -> CustomerPagingState.pageSize + 1
            5 -> 1
            else -> CustomerPagingState.pageNum + 1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for one of these six request codes reloads; anything else is
        // left to the superclass call above.
        if (resultCode == Activity.RESULT_OK
            && (requestCode == 4629
                    ||requestCode == 4690
                    ||requestCode == 4647
                    ||requestCode == 4648
                    ||requestCode == 4661
                    ||requestCode == 4662)) {
            mPresenter?.requestCustomerList()
        }
    }

    /**
     * Replaced on each non-null response before the build is posted, and read by the runnable on
     * the main thread.
     */
    lateinit var companyList: ArrayList<CompanyInfoBean>
    /**
     * Bound to the main looper, so the build runs on the UI thread and can be cancelled with
     * removeCallbacks.
     */
    private val handler = Handler (Looper.getMainLooper())

    // Groups the companies by the pinyin initial of their name; names without an A-Z initial go under "#" at the end
    private val buildListRunnable: Runnable = Runnable {
        for (companyInfoBean in companyList) {
            var letter = "#"
            try {
                // If conversion throws, letter stays "#".
                letter = PinyinUtils.toPinyin(companyInfoBean.customerName)
            } catch (ignored: Exception) {
            }
            // Only the first character is kept and uppercased, and anything outside A-Z then falls
            // back to "#", e.g. a name starting with a digit.
            letter = letter.substring(0, 1).uppercase(Locale.ROOT)
            companyInfoBean.firstLetter = letter
            if (!companyInfoBean.firstLetter.matches("[A-Z]".toRegex())) {
                companyInfoBean.firstLetter = "#"
            }
        }
        if (companyList.size > 1) {
            // Sorting by the one-letter key groups equal letters; "#" sorts before "A" in
            // character order, so those entries come first here and are moved to the end below.
            companyList.sortBy {
                it.firstLetter
            }
        }
        // The "#" entries are copied before removeAll deletes them and are then appended in sorted
        // order; e.g. letters #, A, B become A, B, #.
        val hashList = companyList.filter {
            it.firstLetter == "#"
        }
        companyList.removeAll {
            it.firstLetter == "#"
        }
        companyList.addAll(companyList.size, hashList)
        // Flags the first entry of each run of equal letters, marking where a new section starts.
        for (i in companyList.indices) {
            if (i != 0) {
                if (companyList[i - 1].firstLetter != companyList[i].firstLetter) {
                    companyList[i].isNextLetter = true
                }
            } else {
                companyList[i].isNextLetter = true
            }
        }
        mSectionList.clear()
        // One section per flagged entry, each holding all entries with that letter, so sections
        // follow the sorted order with "#" last.
        companyList.filter {
            it.isNextLetter
        }.map {
            it.firstLetter
        }.forEach { letter ->
            val filter = companyList.filter {
                it.firstLetter == letter
            }
            mSectionList.add(createSection(letter.formatString(), false, filter))
        }
        // The adapter gets the rebuilt sections and then a full redraw.
        mAdapter?.setData(mSectionList, true)
        mAdapter?.notifyDataSetChanged()
        empty_view.setDataList(mSectionList)
    }

    /** 持有客户列表页，供重新请求列表的回调读取 */
    class CustomerFragmentHolder(val fragment: CustomerFragment)
}
