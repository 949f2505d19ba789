/*
 * Shows one purchase application and, for an approver, lets them pass or reject it. Ids, a mode
 * number and a list bean come from intent extras and are read lazily. loadData asks the presenter
 * for the details, and getPurchaseApplyDetail fills the header, the status banner and the material
 * list. dataType chooses the controls: 1 gets the order link plus a pass/reject bar, 2 gets only
 * the order link, and anything else gets neither. Both remark dialogs hand their input and popup
 * to action objects, and approvalSuccess is the callback that broadcasts refresh events and closes
 * the screen.
 */
package com.calvirex.module_project.ui.purchase

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.purchase.approval.PurchaseApproveClickAction
import app.purchase.approval.PurchaseCancelPopupAction
import app.purchase.approval.PurchaseDismissPopupAction
import app.purchase.approval.PurchaseRejectClickAction
import app.storage.DebouncedClickListener
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toSafeInt
import app.util.AppUtils.toStringFormatWrap
import app.util.click as clicks
import app.util.dp2px

import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.bean.PurchaseApplyInfoBean
import com.calvirex.module_base.bean.PurchaseListBean
import com.calvirex.module_base.bean.PurchaseMaterialBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.PurchaseApplyDetailContract
import com.calvirex.module_project.mvp.presenter.PurchaseApplyDetailPresenter
import com.calvirex.module_project.ui.ProjectManagerActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

import kotlinx.android.synthetic.main.activity_purchaseapply_detail.*
import kotlinx.android.synthetic.main.item_parchase_apply.view.*
import app.util.AppUtils.setMaxLength as setNormalFilterLength
import app.format.setNormalFilterLength

class PurchaseApplyDetailActivity : CommonRecyclerViewActivity<PurchaseApplyDetailContract.View, PurchaseApplyDetailPresenter, PurchaseMaterialBean>(), PurchaseApplyDetailContract.View {

    /**
     * Read once on first use; a missing extra gives 0, which initView treats as the plain
     * read-only mode.
     */
    private val dataType: Int by lazy { intent.getIntExtra("EXTRA_DATA_TYPE", 0) }

    /**
     * The raw extra may be null, so it goes through formatString before use as a String; the same
     * holds for mProjectId.
     */
    private val orderId: String by lazy { this.formatString(intent.getStringExtra("EXTRA_ORDER_ID")) }

    private val mProjectId: String by lazy { this.formatString(intent.getStringExtra("EXTRA_PROJECT_ID")) }

    /**
     * The safe cast yields null when the extra is absent or of another type, so every later use
     * goes through `?.`.
     */
    private val purchaseListBean: PurchaseListBean? by lazy {
        intent.getSerializableExtra("EXTRA_PURCHASE_LIST_BEAN") as? PurchaseListBean
    }

    override fun getLayoutId(): Int = R.layout.activity_purchaseapply_detail

    /**
     * All branches hide fl_reject here; getPurchaseApplyDetail shows it again later for status 9
     * or -1.
     */
    override fun initView(rootView: View) {
        super.initView(rootView)
        when (dataType) {
            1, 2 -> {
                select_order_detail.viewShow()
                // Tapping the selector opens the order detail route with the same order and
                // project ids, plus a fixed page_type of 8.
                select_order_detail.setmOnItemClickListener(object : FormSingleSelector.OnItemsClickListener{
                    override fun onItemsClick() {
                        val bundle = Bundle().apply {
                            putString("EXTRA_ORDER_ID", orderId)
                            putString("EXTRA_PROJECT_ID", mProjectId)
                            putInt("page_type", 8)
                        }
                        activity.startUriWithParams(activity, "/order_detail", bundle)
                    }

                })
                fl_reject.viewGone()
                // Only mode 1 shows the bottom bar. Its buttons are relabelled and each opens its
                // remark dialog anchored on the tapped view.
                if (dataType == 1) {
                    bottom_view.viewShow()
                    bottom_view.findViewById<QMUIRoundButton>(R.id.btn_no).apply {
                        this.text = "驳回"
                    }.clicks { showRejectRemarkDialog(it) }
                    bottom_view.findViewById<QMUIRoundButton>(R.id.btn_yes).apply {
                        this.text = "通过"
                    }.clicks { showPassRemarkDialog(it) }
                }
            }
            else -> {
                fl_reject.viewGone()
                bottom_view.viewGone()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, positon: Int) {
        // Each row shows brand, material name and model on three lines in one coloured span.
        getList()[positon].run {
            holder.itemView.run {
                SpanUtils.with(tv_left_detail).run {
                    appendLine(this@PurchaseApplyDetailActivity.formatString(brand))
                    appendLine(this@PurchaseApplyDetailActivity.formatString(materialDataName))
                    append(this@PurchaseApplyDetailActivity.formatString(materialModel))
                    setForegroundColor(activity.color(R.color.color_657083))
                    create()
                }
                // The quantity uses applyAmount and falls back to fieldValueAmount only when
                // applyAmount is null or empty, passing 0 as the default to toSafeInt. Example:
                // applyAmount "" and fieldValueAmount "3" give the text built from toSafeInt("3",
                // 0).
                tv_right_num.text = ("发货数量  x" + this@PurchaseApplyDetailActivity.toStringFormatWrap(when (applyAmount.isNullOrEmpty()) {
                    true -> this@PurchaseApplyDetailActivity.toSafeInt(fieldValueAmount, 0)
                    false -> this@PurchaseApplyDetailActivity.toSafeInt(applyAmount, 0)
                }))
                // The remark row shows only when the formatted remark is non-empty; otherwise it
                // is set to gone so a recycled holder drops an earlier row's remark.
                when (this@PurchaseApplyDetailActivity.formatString(remark).isNotEmpty()) {
                    true -> {
                        tv_bottom_expire.viewShow()
                        tv_bottom_expire.text = ("备注：" + this@PurchaseApplyDetailActivity.formatString(remark))
                    }
                    else -> {
                        tv_bottom_expire.viewGone()
                    }
                }
            }
        }
    }

    override fun getItemLayoutId(): Int = R.layout.item_parchase_apply

    override fun loadData() {
        presenter?.requestPurchaseApplyDetail()
    }

    override fun RecyclerView.initRecyclerView() {
        // The divider is built from 10 dp through dp2px and a transparent colour, then wrapped in
        // a HorizontalDividerItemDecoration.
        addItemDecoration(HorizontalDividerItemDecoration.Builder(activity).run {
            this.b(this@initRecyclerView.dp2px(10))
            this.a(R.color.transparent)
            HorizontalDividerItemDecoration(this)
        })
    }

    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        // Mode 1 always gets the approval title. Other modes pick by the bean's purchaseType: 2
        // gives the on-site title, and every other value gets the supply-chain title, including a
        // null bean.
        setTitle(when (dataType == 1) {
            true -> "采购申请审批"
            else -> {
                when (purchaseListBean?.purchaseType) {
                    2 -> "现场采购"
                    else -> "供应链采购 "
                }
            }
        })
    }

    /**
     * auditType 2 shows the rejected toast and any other value shows the passed toast.
     */
    override fun approvalSuccess(auditType: Int) {
        showToastDefault(if (auditType == 2) "已驳回" else "已通过")
        // The project-manager refresh is posted only while that activity is in AppManager's stack.
        // The order-list event is posted every time.
        if (AppManager.hasActivity(ProjectManagerActivity::class.java)) {
            LiveEventBus.get("REFRASH_PROJECT_MANAGE", Int::class.java).post(0)
        }
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
        finish()
        // Called after finish so the slide-out animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    /**
     * Contract property backed by the lazy extra, so it is fixed for the life of the activity.
     */
    override val projectId: String get() = mProjectId

    @SuppressLint("SetTextI18n")
    override fun getPurchaseApplyDetail(response: PurchaseApplyInfoBean?) {
        // A null response leaves the screen unchanged.
        response?.run {
            // Inventory items are appended to the adapter's list, and a null inventory adds
            // nothing. The whole adapter is then refreshed.
            this@PurchaseApplyDetailActivity.getList().addAll(inventory ?: arrayListOf())
            rvUtils.adapter.notifyDataSetChanged()
            tv_apply_user.text = this@PurchaseApplyDetailActivity.formatString(applyName)
            tv_arrival_time.text = this@PurchaseApplyDetailActivity.formatString(oldestTime)
            tv_expire_value.text = this@PurchaseApplyDetailActivity.formatString(receivingRemark)
            val tvShowStatus = findViewById<TextView>(R.id.tv_show_status)
            val tvRejectInfo = findViewById<TextView>(R.id.tv_reject_info)
            // Status values other than 9, 1 and -1 leave the banner as initView left it, hidden.
            when (status) {
                9 -> {
                    //审批通过
                    fl_reject.viewShow()
                    tvShowStatus.setTextColor(activity.color(R.color.color_27ae60))
                    tvShowStatus.text = "采购申请审批通过"
                    tvShowStatus.setCompoundDrawableStart(R.mipmap.icon_apply_pass)
                    // With no audit remark the banner uses the fully rounded background and hides
                    // the detail text. With a remark it uses the top-rounded background, so it
                    // joins the remark text below.
                    when (this@PurchaseApplyDetailActivity.formatString(auditRemark).isEmpty()) {
                        true -> {
                            tvShowStatus.background = activity.drawable(R.drawable.square_dff3e8_5pt)
                            tvRejectInfo.viewGone()
                        }
                        else -> {
                            tvShowStatus.background = activity.drawable(R.drawable.top_dff3e8_5pt)
                            tvRejectInfo.text = this@PurchaseApplyDetailActivity.formatString(auditRemark)
                        }
                    }
                }
                1 -> {
                    //待审批
                    fl_reject.viewGone()
                }
                -1 -> {
                    //驳回
                    if(dataType == 0){
                        //申请人能看到重新提交按钮
                        getTopBar().addRightTextButton("重新提交", R.id.iv_right_btn).apply {
                            setTextColor(activity.color(R.color.color_2e78f5))
                            setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
                        }.setOnClickListener(DebouncedClickListener(200L) {
                            if(purchaseListBean?.purchaseType == 2){
                                FieldApplyActivity.start(activity, 1, this@PurchaseApplyDetailActivity.orderId, this@PurchaseApplyDetailActivity.formatString(purchaseListBean?.purchaseId), mProjectId)
                            }else{
                                ChainApplyActivity.start(activity, 1, this@PurchaseApplyDetailActivity.orderId, this@PurchaseApplyDetailActivity.formatString(purchaseListBean?.purchaseId), mProjectId)
                            }
                        })
                    }

                    fl_reject.viewShow()
                    tvShowStatus.text = "上次驳回原因"
                    tvShowStatus.setTextColor(activity.color(R.color.color_ef2323))
                    tvShowStatus.setCompoundDrawableStart(R.mipmap.icon_apply_refused)
                    tvShowStatus.background = activity.drawable(R.drawable.top_ffd8d8_5pt)
                    tvRejectInfo.text = this@PurchaseApplyDetailActivity.formatString(auditRemark)
                }
            }
            // Only purchaseType 1 makes the receiver, phone and address rows visible. For other
            // types those views keep their layout visibility.
            when (purchaseType) {
                1 -> {
                    tv_arrivaluser_tag.viewShow()
                    tv_arrival_user.viewShow()
                    tv_contact_tag.viewShow()
                    tv_phone_num.viewShow()
                    tv_address_tag.viewShow()
                    tv_arrival_address.viewShow()

                    tv_arrival_user.text = this@PurchaseApplyDetailActivity.formatString(receivingGoodsName)
                    tv_phone_num.text = this@PurchaseApplyDetailActivity.formatString(receivingGoodsPhone)

                    // The address is the province, city, area and detail parts joined with no
                    // separator; a null part becomes whatever formatString returns for it.
                    tv_arrival_address.text = "${this@PurchaseApplyDetailActivity.formatString(receivingProvince)}" +
                            "${this@PurchaseApplyDetailActivity.formatString(receivingCity)}" +
                            "${this@PurchaseApplyDetailActivity.formatString(receivingArea)}" +
                            "${this@PurchaseApplyDetailActivity.formatString(receivingDetail)}"
                }
            }
        }
    }

    /**
     * Re-read from the optional bean on every access and passed through formatString, so it yields
     * a String even when the bean is null.
     */
    override val purchaseId: String get() {
        return this.formatString(purchaseListBean?.purchaseId)
    }

    /**
     * Presenter errors surface only as a toast, and the screen stays open.
     */
    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    /**
     * 通过
     */
    fun showPassRemarkDialog(v: View?) {
        // Each call inflates a fresh copy of the shared dialog layout, so no remark text carries
        // over between openings.
        val rejectView = View.inflate(activity, R.layout.dialog_reject_layout, null)
        val popupWindow = QMUIFullScreenPopup(activity).run {
            addView(rejectView)
            this
        }

        // Cancel here uses PurchaseDismissPopupAction, while the reject dialog's cancel uses
        // PurchaseCancelPopupAction.
        rejectView.findViewById<View>(R.id.tv_cancle).clicks(block = PurchaseDismissPopupAction(
            popupWindow
        ))
        rejectView.findViewById<TextView>(R.id.tv_dialog_title).text = "备注"
        val mEtInputRemark = rejectView.findViewById<EditText>(R.id.et_dialog_input).apply {
            hint = "备注"
            // The remark input passes 50 as the limit to setNormalFilterLength, matching the
            // reject dialog.
            setNormalFilterLength(50)
        }
        // The confirm action gets the activity, the input and the popup, so it can read the remark
        // and close the dialog itself.
        rejectView.findViewById<View>(R.id.tv_confirm).clicks(block = PurchaseApproveClickAction(
            this,
            mEtInputRemark,
            popupWindow
        ))
        popupWindow.show(v)
    }

    /**
     * 驳回
     */
    fun showRejectRemarkDialog(v: View?) {
        val passView = View.inflate(activity, R.layout.dialog_reject_layout, null)
        val popupWindow = QMUIFullScreenPopup(activity).run {
            addView(passView)
            this
        }

        passView.findViewById<View>(R.id.tv_cancle).clicks(block = PurchaseCancelPopupAction(popupWindow))

        // Unlike the pass dialog, this one sets no title or hint, so it shows whatever the
        // shared layout defines.
        val mEtInputRemark = passView.findViewById<EditText>(R.id.et_dialog_input).apply {
            setNormalFilterLength(50)
        }
        // The action is built the same way as the pass dialog's, but with
        // PurchaseRejectClickAction, so the two confirm buttons differ only in the action object.
        passView.findViewById<View>(R.id.tv_confirm).clicks(block = PurchaseRejectClickAction(
            this,
            mEtInputRemark,
            popupWindow
        ))

        popupWindow.show(v)

    }
}
