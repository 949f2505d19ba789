/*
 * Lets a user build a supply-chain purchase material list and passes it, bundled with purchase,
 * order and project ids, to ChainConfirmActivity. The page type from the launching intent decides
 * whether a rejection banner starts visible, whether an existing application is loaded through the
 * presenter, and whether the next screen treats the submission as a reapply. Materials reach the
 * shared list through two bus events that insert them at the front, or through
 * getPurchaseApplyDetail, which replaces the whole list. The forever observer registered in
 * initView must be removed in onDestroy.
 */
package com.calvirex.module_project.ui.purchase

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import app.purchase.approval.PurchaseMaterialListType
import app.util.AppUtils

import com.calvirex.module_base.bean.PurchaseApplyInfoBean
import com.calvirex.module_base.bean.PurchaseMaterialBean
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ChainApplyContract
import com.calvirex.module_project.mvp.presenter.ChainApplyPresenter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

class ChainApplyActivity : PurchaseApplyActivity<ChainApplyContract.View, ChainApplyPresenter, PurchaseMaterialBean>(),
        ChainApplyContract.View {

    var applyInfo: PurchaseApplyInfoBean? = null

    /**
     * Read lazily from the launching intent and 0 when the extra is absent; 1 shows the rejection
     * frame at first, 1 or 2 load an existing application, and any nonzero value marks a reapply.
     */
    private val pageType: Int by lazy { intent.getIntExtra("EXTRA_PAGE_TYPE", 0) }

    companion object {
        /**
         * Only the page type extra is read in this class, by the lazy pageType field.
         */
        fun start(context: Context, pageType: Int, orderId: String, purchaseId: String, projectId: String) {
            context.startActivity(
                    Intent(context, ChainApplyActivity::class.java)
                            .putExtra("EXTRA_PAGE_TYPE", pageType)
                            .putExtra("EXTRA_ORDER_ID", orderId)
                            .putExtra("EXTRA_PURCHASE_ID", purchaseId)
                            .putExtra("EXTRA_PROJECT_ID", projectId)
            )
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        if (pageType == 1) {
            viewShow(findViewById<FrameLayout>(R.id.fl_reject))
        } else {
            viewGone(findViewById<FrameLayout>(R.id.fl_reject))
        }
        viewGone(findViewById<LinearLayout>(R.id.ll_field_detail))
        // 添加采购物料
        LiveEventBus.get("ADD_PURCHASE", PurchaseMaterialBean::class.java)
                .observeForever(addPurchaseObserver)

        // The payload is a JSON array deserialized with the type from PurchaseMaterialListType and
        // inserted at index 0 in its own order, so list [A] receiving [B, C] becomes [B, C, A]; a
        // null or empty string is ignored, and this observer is bound to the activity lifecycle.
        LiveEventBus.get("ADD_PURCHASE_LIST", String::class.java).observe(this, Observer { listString ->
            if (!listString.isNullOrEmpty()) {
                val type = PurchaseMaterialListType().type
                val addList = Gson().fromJson<ArrayList<PurchaseMaterialBean>>(listString, type)
                getList().addAll(0, addList)
                rvUtils.adapter.notifyDataSetChanged()
            }
        })

        val btnSave = findViewById<QMUIRoundButton>(R.id.btn_save)
        btnSave.setText("下一步")
        btnSave.limitClick {
            // An empty list blocks navigation and shows a toast instead.
            if (getList().isEmpty()) {
                AppUtils.showToastDefault(this, "采购清单不可为空", false)
            } else {
                val applyInfo = PurchaseApplyInfoBean().apply {
                    this.purchaseId = this@ChainApplyActivity.purchaseId
                    this.orderId = this@ChainApplyActivity.orderId
                    // Purchase type is always 1 for this page.
                    this.purchaseType = 1
                    this.projectId = this@ChainApplyActivity.projectId
                    this.inventory = this@ChainApplyActivity.getList()
                    // Receiving details are copied only on a reapply; if the detail request has
                    // not yet set applyInfo, these fields are left unset.
                    if (pageType != 0) {
                        this@ChainApplyActivity.applyInfo?.let { info ->
                            receivingGoodsName = info.receivingGoodsName.formatString()
                            receivingGoodsPhone = info.receivingGoodsPhone.formatString()
                            oldestTime = info.oldestTime.formatString()
                            receivingArea = info.receivingArea.formatString()
                            receivingCity = info.receivingCity.formatString()
                            receivingProvince = info.receivingProvince.formatString()
                            receivingDetail = info.receivingDetail.formatString()
                            receivingRemark = info.receivingRemark.formatString()
                        }
                    }
                }
                // EXTRA_IS_REAPPLY is true exactly when pageType is nonzero, matching the branch
                // that copies receiving details.
                activity.startActivity(
                        Intent(activity, ChainConfirmActivity::class.java)
                                .putExtra("EXTRA_PURCHASE_APPLY_INFO", applyInfo)
                                .putExtra("EXTRA_IS_REAPPLY", pageType != 0)
                )
            }
        }
        // The result arrives in getPurchaseApplyDetail, which also fills applyInfo for the save
        // button.
        if (pageType == 1 || pageType == 2) {
            presenter?.requestPurchaseApplyDetail()
        }
    }

    override fun setupTopBar(topBar: QMUITopBar) {
        topBar.setTitle("供应链采购")
    }

    /**
     * The list is cleared even when info is null, so a null result leaves an empty list on screen.
     */
    override fun getPurchaseApplyDetail(info: PurchaseApplyInfoBean?) {
        applyInfo = info
        getList().clear()
        info?.let {
            val tvShowOpinion = findViewById<TextView>(R.id.tv_show_status)
            val opinion = findViewById<TextView>(R.id.tv_reject_info)
            // Status -1 shows a red rejection banner with the audit remark, 1 hides the banner,
            // and 9 shows a green approval banner; any other status leaves the banner as initView
            // set it.
            when (it.status) {
                -1 -> {
                    viewShow(findViewById<FrameLayout>(R.id.fl_reject))
                    tvShowOpinion.text = "驳回原因"
                    tvShowOpinion.setTextColor(activity.color(R.color.color_ef2323))
                    tvShowOpinion.setCompoundDrawableStart(R.mipmap.icon_apply_refused)
                    tvShowOpinion.background = activity.drawable(R.drawable.top_ffd8d8_5pt)
                    opinion.text = it.auditRemark.formatString()
                }
                1 -> {
                    viewGone(findViewById<FrameLayout>(R.id.fl_reject))
                }
                9 -> {
                    viewShow(findViewById<FrameLayout>(R.id.fl_reject))
                    tvShowOpinion.setTextColor(activity.color(R.color.color_27ae60))
                    tvShowOpinion.text = "采购申请审批通过"
                    tvShowOpinion.setCompoundDrawableStart(R.mipmap.icon_apply_pass)
                    tvShowOpinion.background = activity.drawable(R.drawable.top_dff3e8_5pt)
                    // With no approval remark, the remark view is hidden and the header background
                    // switches to the square variant.
                    if (it.auditRemark.formatString().isEmpty()) {
                        tvShowOpinion.background = activity.drawable(R.drawable.square_dff3e8_5pt)
                        viewGone(opinion)
                    } else {
                        opinion.text = it.auditRemark.formatString()
                    }
                }
            }
            // A null inventory adds nothing.
            getList().addAll(it.inventory ?: ArrayList())
        }
        rvUtils.adapter.notifyDataSetChanged()
    }

    override val purchaseId: String get() {
        // Returns the superclass value unchanged.
        return super.purchaseId
    }

    /**
     * 添加采购物料
     */
    private val addPurchaseObserver = Observer<PurchaseMaterialBean> { t ->
        getList().add(0, t)
        // A single material from the ADD_PURCHASE event goes to the front of the list.
        rvUtils.adapter.notifyDataSetChanged()
    }

    override fun showError(errMsg: String?) {
        AppUtils.showToastDefault(this, errMsg, false)
    }

    override fun onDestroy() {
        // The ADD_PURCHASE observer was registered with observeForever, so it is not removed with
        // the lifecycle; without this call it would keep changing this destroyed activity's list.
        LiveEventBus.get("ADD_PURCHASE", PurchaseMaterialBean::class.java).removeObserver(addPurchaseObserver)
        super.onDestroy()
    }
}
