package com.calvirex.module_project.ui.purchase

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import b.q.a.d.a
import b.q.a.l.h.d
import b.s.a.b.b.c.e
import b.s.a.b.b.c.g
import com.calvirex.module_base.bean.PurchaseListBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.PurchaseListContract
import com.calvirex.module_project.mvp.presenter.PurchaseListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import kotlinx.android.synthetic.main.item_parchase_list.view.*
import kotlinx.android.synthetic.main.item_pop_manage.view.*
import java.util.ArrayList

class PurchaseListActivity : CommonRecyclerViewActivity<PurchaseListContract.View, PurchaseListPresenter, PurchaseListBean>(),
        PurchaseListContract.View {

    private val mOrderId: String by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").ensureNotNull()
    }

    // 项目id
    private val mProjectId: String by lazy {
        intent.getStringExtra("EXTRA_PROJECT_ID").ensureNotNull()
    }

    // 数据类型
    private val dataType: Int by lazy {
        intent.getIntExtra("EXTRA_DATA_TYPE", 0)
    }

    private var pageNum = 1
    private lateinit var normalPopup: d

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val bean = mList[pos]
        holder.itemView.apply {
            tv_parchase_time.text = bean.purchaseTime.toTimeString("yyyy-MM-dd")
            // Any purchaseType other than 1 is labelled as an on-site purchase.
            tv_purchase_type.text = if (bean.purchaseType != 1) "现场采购" else "供应链采购"
            when (bean.status) {
                -1 -> {
                    tv_approval_status.text = "${bean.auditTime.toTimeString("yyyy-MM-dd")} 审批驳回"
                    tv_purchase_type.setCompoundDrawableStart(R.drawable.dot_ff0000_6pt)
                }

                0 -> {
                    tv_approval_status.text = "${bean.auditTime.toTimeString("yyyy-MM-dd")} 待提交"
                    tv_purchase_type.setCompoundDrawableStart(R.drawable.dot_2f79f5_6pt)
                }

                1 -> {
                    tv_approval_status.text = "${bean.auditTime.toTimeString("yyyy-MM-dd")} 审批中"
                    tv_purchase_type.setCompoundDrawableStart(R.drawable.dot_f6ac00_6pt)
                }

                9 -> {
                    tv_approval_status.text = "${bean.auditTime.toTimeString("yyyy-MM-dd")} 审批通过"
                    tv_purchase_type.setCompoundDrawableStart(R.drawable.dot_2ec28b_6pt)
                }
            }

            setOnClickListener(a(200L) onItemClick@{
                // Only drafts (status 0) reopen the editor in mode 2 with their purchase id; a
                // draft whose purchaseType is neither 1 nor 2 does nothing on click.
                if (bean.status == 0){
                    when (bean.purchaseType) {
                        1 -> {
                            ChainApplyActivity.start(mActivity, 2, mOrderId, bean.purchaseId.ensureNotNull(),mProjectId)
                        }
                        2 -> {
                            FieldApplyActivity.start(mActivity, 2, mOrderId, bean.purchaseId.ensureNotNull(),mProjectId)
                        }
                    }
                    return@onItemClick
                }
                // Every other status opens the detail page, passing data type 0 and the whole
                // bean.
                val bundle = Bundle()
                bundle.putInt("EXTRA_DATA_TYPE", 0)
                bundle.putString("EXTRA_ORDER_ID", mOrderId)
                bundle.putSerializable("EXTRA_PURCHASE_LIST_BEAN", bean)
                bundle.putString("EXTRA_PROJECT_ID", mProjectId)
                mActivity.startUriWithParams(mActivity, "/purchase_apply_detail", bundle)
            })
        }
    }

    override fun getItemLayoutRes() = R.layout.item_parchase_list

    override fun SmartRefreshLayout.initRefreshLayout() {
        B = true
        b0 = g {
            // The presenter reads the page through getPageNum, so pageNum must be reset before the
            // request is made.
            pageNum = 1
            presenter?.requestPurchaseList()
            (it as SmartRefreshLayout).j(200)
        }
        t(e {
            (it as SmartRefreshLayout).h(200)
            // The page number is raised before the request so the presenter asks for the next
            // page.
            pageNum++
            presenter?.requestPurchaseList()
        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val popupView = View.inflate(mActivity, R.layout.item_pop_manage, null)

        val popup = d(mActivity, b.q.a.k.d.a(mActivity, 125), ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.G = 1
        popup.M = popupView
        val edgeProtection = b.q.a.k.d.a(mActivity, 6)
        popup.n = edgeProtection
        popup.o = edgeProtection
        popup.m = edgeProtection
        popup.p = edgeProtection
        popup.e = 0.6f
        popup.l = 3
        popup.g = PopupWindow.OnDismissListener { }
        popup.s = b.l.a.e.S(this, 6)
        normalPopup = popup

        b.l.a.e.Q0(popupView.tv_purchase_field, 0L, { _: View ->
            FieldApplyActivity.start(mActivity, 1, mOrderId, "", mProjectId)
        }, 1)
        b.l.a.e.Q0(popupView.tv_purchase_chain, 0L, { _: View ->
            ChainApplyActivity.start(mActivity, 1, mOrderId, "", mProjectId)
        }, 1)

        // Posted after an application is saved, so the list reloads from page 1.
        LiveEventBus.get("REFRESH_CHURCHASE_LIST", Int::class.java).observe(this) {
            pageNum = 1
            presenter?.requestPurchaseList()
        }
        LiveEventBus.get("LIST_TOTAL_COUNT", Int::class.java).observe(this) {
            if (!isTopActivity) {
                val layout = findViewById<SmartRefreshLayout>(com.calvirex.module_base.R.id.refreshLayout)
                // Compares loaded rows with the posted total; for example, 20 rows against a total
                // of 35 passes true.
                layout.r(mList.size < it)
            }
        }
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this) {
            if (!isTopActivity) {
                val layout = emptyLayout
                layout.setErrorType(1)
                // A retry always restarts from page 1.
                layout.setRetryListener {
                    pageNum = 1
                    presenter?.requestPurchaseList()
                }
            }
        }
    }

    override fun QMUITopBar.initTitleText() {
        this.setTitle("采购申请")
        // Only data type 0 gets the apply button, and that button opens the popup anchored to
        // itself.
        if (dataType == 0) {
            val button = this.addRightTextButton("申请", R.id.iv_right_btn)
            button.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
            button.setTextColor(mActivity.color(R.color.color_2e78f5))
            button.setOnClickListener(a(200L) {
                normalPopup.k(it)
            })
        }
    }

    override fun loadData() {
        presenter?.requestPurchaseList()
    }

    /**
     * The presenter reads the page, order and project through these getters.
     */
    override fun getPageNum() = pageNum
    override fun getOrderId() = mOrderId

    override fun getProjectId() = mProjectId

    override fun getPurchaseApplyList(response: ArrayList<PurchaseListBean>?) {
        // Each response replaces the whole list, whatever pageNum is; a null response leaves it
        // empty and lets emptyLayout show its empty state.
        mList.clear()
        response?.let { mList.addAll(it) }
        emptyLayout.check(mList)
        getRvUtils().adapter.notifyDataSetChanged()
    }

    override fun showError(errMsg: String) {
        errMsg.toastDefault()
    }
}
