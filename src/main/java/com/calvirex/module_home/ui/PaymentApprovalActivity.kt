/*
 * Lists contract payment records under two tabs, pending and approved, and opens a record's detail
 * screen from each row. The selected tab sets `page`, which is passed to the presenter's
 * requestContractPaymentList. The result comes back through getContractPaymentList, which refills
 * mList in place and redraws the adapter bound to it. The same request is reissued on
 * pull-to-refresh and whenever an Int is posted on the "CONTRACT_APPROVAL_RESULT" channel, so
 * every reload follows the tab currently shown. That channel's forever observer is registered in
 * initView and must be removed in onDestroy.
 */
package com.calvirex.module_home.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.cache.PermissionUtils
import app.storage.RecyclerHelper
import app.util.click as clickWithTrigger
import app.util.dp2px
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ContractPaymentListBean
import com.calvirex.module_base.bean.TabEntity
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.PaymentApprovalContract
import com.calvirex.module_home.mvp.presenter.PaymentApprovalPresenter
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class PaymentApprovalActivity : BaseMvpActivity<PaymentApprovalContract.View, PaymentApprovalPresenter>(), PaymentApprovalContract.View {

    /**
     * Holds the tab position plus one rather than a paging offset: tab 0 gives 1 and tab 1 gives
     * 2. It starts at 1, the value for the first tab.
     */
    private var page: Int = 1
    private lateinit var mRVUtils: RecyclerHelper
    /**
     * This instance is handed to bindAdapter, so it is only ever cleared and refilled. Assigning a
     * new list here would leave the adapter drawing the old one.
     */
    private lateinit var mList: ArrayList<ContractPaymentListBean>

    //收到审批结果后刷新当前列表
    private val approvalObserver: Observer<Int> = Observer {
        // The posted Int is ignored; only the current value of page decides which list is
        // reloaded.
        presenter?.requestContractPaymentList(page)
    }

    override fun getLayoutId() = R.layout.activity_payment_approval

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<ImageView>(R.id.iv_left_back).run {
            this.clickWithTrigger {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        }
        findViewById<QMUITopBarLayout>(R.id.topbar).setBottomDividerAlpha(0)
        findViewById<CommonTabLayout>(R.id.tab_approval_type).run {
            val tabList = arrayListOf<CustomTabEntity>(TabEntity("待审批", 0, 0), TabEntity("已审批", 0, 0))
            this.setTabData(tabList)
            this.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Switching tabs reloads from scratch, for example position 1 requests page 2,
                    // the approved list.
                    page = position + 1
                    presenter?.requestContractPaymentList(page)
                }

                // Tapping the tab that is already selected triggers no reload.
                override fun onTabReselect(position: Int) {
                }
            })
        }

        mList = arrayListOf()
        findViewById<RecyclerView>(R.id.rv_contract_list).run {
            // A transparent 10dp divider only adds spacing between the cards.
            val mDivider = HorizontalDividerItemDecoration.Builder(this@PaymentApprovalActivity)
                    .size(dp2px(10))
                    .colorResId(R.color.transparent)
                    .build()
            this.addItemDecoration(mDivider)
        }
        // CellTypeProvider returns type 0 for every row, so item_payment_contract is the only
        // layout used for the rows.
        mRVUtils = RecyclerHelper(findViewById<RecyclerView>(R.id.rv_contract_list)).apply {
            this.bindAdapter<ContractPaymentListBean>(mList,
                    object : RecyclerHelper.ItemBinder {
                        override fun bind(holder: EasyRVHolder, pos: Int) {
                            // Reads from mList on each bind, so rows always reflect the latest
                            // getContractPaymentList result.
                            val entity = mList[pos]
                            holder.itemView.run {
                                this.findViewById<TextView>(R.id.tv_company_name).run {
                                    this.text = toStringFormat(entity.customerName, "-")
                                }
                                this.findViewById<TextView>(R.id.tv_right_value).run {
                                    // Builds two lines: the creator name, then the formatted
                                    // create time, with "-" when either is missing. create()
                                    // writes the result into this TextView.
                                    val spanUtils = SpanUtils.with(this)
                                    spanUtils.appendLine(toStringFormat(entity.createUserName, "-"))
                                    spanUtils.append(this@PaymentApprovalActivity.formatSdf(entity.createTime, default = "-")) //日期时间
                                    spanUtils.create()
                                }
                                this.findViewById<FrameLayout>(R.id.fl_approve_button).run {
                                    //有审批权限且状态为1时显示审批按钮，否则不显示
                                    val show = if (PermissionUtils.hasPermission(Permissions.CONTRACT_PAYMENT_AUDIT) && entity.status == 1) View.VISIBLE else View.GONE
                                    this.visibility = show
                                }
                                this.findViewById<QMUIRoundButton>(R.id.btn_do_approval).run {
                                    // The approve button opens the detail route with page_type 1,
                                    // while a click on the row opens the same route with page_type
                                    // 2. Both pass the record id as a string.
                                    this.clickWithTrigger {
                                        val args = Bundle().apply {
                                            this.putInt("page_type", 1)
                                            this.putString("contract_payment_id", getActivity().toStringFormatWrap(entity.customerContractPaymentId))
                                        }
                                        getActivity().startUriWithParams(getActivity(), "/contract_detail", args)
                                    }
                                }

                                // Whole-row click, debounced by 200 ms so a double tap does not
                                // open two detail screens.
                                this.setOnClickListener(DebouncedClickListener(200L) {
                                    val args = Bundle().apply {
                                        this.putInt("page_type", 2)
                                        this.putString("contract_payment_id", this@PaymentApprovalActivity.toStringFormatWrap(entity.customerContractPaymentId))
                                    }
                                    this@PaymentApprovalActivity.startUriWithParams(getActivity(), "/contract_detail", args)
                                })
                            }
                        }
                    }, CellTypeProvider, R.layout.item_payment_contract)
        }

        // observeForever is not tied to the lifecycle, so the observer stays active, even in the
        // background, until onDestroy removes it.
        LiveEventBus.get("CONTRACT_APPROVAL_RESULT", Int::class.java).observeForever(approvalObserver)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            this.setOnRefreshListener {
                // Closes the refresh header after 200 ms, regardless of when the reloaded data
                // arrives.
                it.finishRefresh(200)
                presenter?.requestContractPaymentList(page)
            }
        }

        // Initial load for the first tab.
        presenter?.requestContractPaymentList(page)
    }

    override fun getContractPaymentList(responseInfo: ArrayList<ContractPaymentListBean>?) {
        // The list is cleared before adding, so a null response leaves the list empty rather than
        // showing stale rows.
        mList.clear()
        responseInfo?.run {
            mList.addAll(this)
        }
        mRVUtils.adapter.notifyDataSetChanged()
        // Every reload scrolls back to the first row.
        mRVUtils.scrollToIndex(0, mList)
    }

    override fun onDestroy() {
        // Uses the same observer instance that was registered, so the bus stops holding a
        // reference to this activity.
        LiveEventBus.get("CONTRACT_APPROVAL_RESULT", Int::class.java).removeObserver(approvalObserver)
        super.onDestroy()
    }

    override fun showError(errMsg: String?) {
        // On error the list keeps whatever it showed before; only a toast appears.
        showToastDefault(errMsg)
    }
}
