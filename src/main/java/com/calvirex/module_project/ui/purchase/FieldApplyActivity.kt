/*
 * Runs the on-site purchase application screen on top of PurchaseApplyActivity. It collects
 * material rows into the inherited mList, an arrival date and a receiving remark, and submits them
 * through FieldApplyPresenter. Rows arrive from two LiveEventBus channels, one carrying a single
 * bean and one a JSON array, and both put them at the front of mList. For page types 1 and 2 the
 * detail response fills the form and appends its inventory. After a successful submit,
 * applySuccess closes a related screen, broadcasts a list refresh and finishes.
 */
package com.calvirex.module_project.ui.purchase

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.dialog.DialogHelper
import app.purchase.approval.PurchaseMaterialItemsType
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.bean.PurchaseApplyInfoBean
import com.calvirex.module_base.bean.PurchaseMaterialBean
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.FieldApplyContract
import com.calvirex.module_project.mvp.presenter.FieldApplyPresenter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.util.ArrayList
import app.format.toFormattedDate

/**
 * 描述　: 现场采购
 */
class FieldApplyActivity : PurchaseApplyActivity<FieldApplyContract.View, FieldApplyPresenter, PurchaseMaterialBean>(),
    FieldApplyContract.View {

    /**
     * Read from the EXTAR_PAGE_TYPE extra, spelled exactly as start writes it, and 0 when absent.
     * Value 1 shows the reject panel from the start, and 1 or 2 trigger the detail request at the
     * end of initView.
     */
    val pageType by lazy { intent.getIntExtra("EXTAR_PAGE_TYPE", 0) }


    /**
     * Each posted bean is inserted at index 0, so the newest addition is listed first. Because
     * this observer is registered with observeForever, it is not bound to the lifecycle and has to
     * be removed in onDestroy.
     */
    private val purchaseObserver = Observer<PurchaseMaterialBean> {

        mList.add(0, it)
        rvUtils.adapter.notifyDataSetChanged()

    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        // 页面类型 1：重新申请
        if (pageType == 1) {
            findViewById<FrameLayout>(R.id.fl_reject).viewShow()
        } else {
            findViewById<FrameLayout>(R.id.fl_reject).viewGone()
        }

        // Registered without a lifecycle owner, so it keeps receiving events while the activity is
        // not started. The matching removeObserver in onDestroy is what ends it.
        LiveEventBus.get("ADD_PURCHASE", PurchaseMaterialBean::class.java).observeForever(purchaseObserver)

        // Bound to this activity's lifecycle, unlike ADD_PURCHASE, so it stops with the activity
        // and needs no manual removal.
        LiveEventBus.get("ADD_PURCHASE_LIST", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                // A null or empty payload is dropped here rather than handed to Gson.
                if (t.isNullOrEmpty()) {
                    return
                }

                // PurchaseMaterialItemsType supplies the generic list type Gson needs. The parsed
                // rows are inserted at index 0 in their own order, ahead of every existing row.
                val purchaseList = Gson().fromJson<ArrayList<PurchaseMaterialBean>>(t, PurchaseMaterialItemsType().type)
                mList.addAll(0, purchaseList)
                rvUtils.adapter.notifyDataSetChanged()
            }
        })



        findViewById<FormSingleSelector>(R.id.select_arrival_time).setListener(object : FormSingleSelector.OnDetailClickListener{
            override fun onClick() {
                // The picked date is written into the same selector as yyyy-MM-dd text. The save
                // handler reads that text back as oldestTime, so the selector text is the only
                // place the chosen date is kept.
                DialogHelper.createTimePickerInWindow(
                    activity,
                    { date, _ ->
                        findViewById<FormSingleSelector>(R.id.select_arrival_time).text = date.toFormattedDate("yyyy-MM-dd")
                    },
                    booleanArrayOf(true, true, true, false, false, false),
                    findViewById(R.id.select_arrival_time),
                    "请求到货时间"
                ).show()
            }
        })

        val btnSave = findViewById<QMUIRoundButton>(R.id.btn_save)
        btnSave.text = "提交"
        btnSave.limitClick {

            // Both checks must pass before anything is built: an empty mList, or an arrival time
            // whose text is empty, stops the click with a toast.
            if (mList.isEmpty()) {
                showToastDefault("采购清单不可为空")
                return@limitClick
            }
            if (findViewById<FormSingleSelector>(R.id.select_arrival_time).text.formatString().isEmpty()) {
                showToastDefault("请选择预计到货时间")
                return@limitClick
            }
            val oldestTime = findViewById<FormSingleSelector>(R.id.select_arrival_time).text.formatString()
            val expire = findViewById<EditText>(R.id.et_input_expire).text.toStringFormatWrap()

            // The bean carries the three ids from the base activity, the fixed values 1 for
            // submitOrSave and 2 for purchaseType, the date text, the remark, and mList itself as
            // inventory.
            val applyBean = PurchaseApplyInfoBean()

            applyBean.apply {

                purchaseId = this@FieldApplyActivity.purchaseId
                orderId = this@FieldApplyActivity.orderId
                projectId = this@FieldApplyActivity.projectId
                submitOrSave = 1
                purchaseType =  2
                this.oldestTime = oldestTime
                receivingRemark = expire
                inventory = mList
            }

            // mPresenter is nullable, so with no presenter the click ends silently after
            // validation.
            mPresenter?.applyPurchaseInfo(applyBean)
        }

        // 页面类型 1、2 时加载申请详情
        if(pageType== 1||pageType== 2){
            // Any other page type, including the default 0, starts with an empty form.
            mPresenter?.requestPurchaseApplyDetail()
        }
    }

    override fun loadData() {

    }

    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        this.setTitle("现场采购")
    }

    /**
     * The screen closed depends on pageType: 1 closes PurchaseApplyDetailActivity and any other
     * value closes ChainApplyActivity. A REFRESH_CHURCHASE_LIST event carrying 0 is posted before
     * this activity finishes.
     */
    override fun applySuccess() {
        showToastDefault("已提交")
        if (pageType == 1) {
            AppManager.finishActivity(PurchaseApplyDetailActivity::class.java)
        } else {
            AppManager.finishActivity(ChainApplyActivity::class.java)
        }
        LiveEventBus.get("REFRESH_CHURCHASE_LIST", Int::class.java).post(0)
        finish()
        // Called right after finish so the exit uses these animations instead of the default ones.
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    /**
     * A null response skips all form filling, but the adapter is still notified at the end.
     */
    override fun getPurchaseApplyDetail(response: PurchaseApplyInfoBean?) {

        if(response!=null){

            val tvShowStatus=findViewById<TextView>(R.id.tv_show_status)
            val tvRejectInfo=findViewById<TextView>(R.id.tv_reject_info)

            // 状态 -1：驳回，1：待审批，9：审批通过
            when(response.status){
                -1->{
                    // Reject styling uses red text, the refused icon and a top-rounded background,
                    // and the audit remark is shown below the header.
                    findViewById<FrameLayout>(R.id.fl_reject).viewShow()
                    tvShowStatus.text="驳回原因"
                    tvShowStatus.setTextColor(activity.color(R.color.color_ef2323))
                    tvShowStatus.setCompoundDrawableStart(R.mipmap.icon_apply_refused)
                    tvShowStatus.background = activity.drawable(R.drawable.top_ffd8d8_5pt)
                    tvRejectInfo.text=response.auditRemark.formatString()
                }
                // Pending approval hides the panel even when initView showed it for page type 1.
                // Statuses other than -1, 1 and 9 leave the panel as initView set it.
                1->{
                    findViewById<FrameLayout>(R.id.fl_reject).viewGone()
                }
                9->{
                    findViewById<FrameLayout>(R.id.fl_reject).viewShow()
                    tvShowStatus.setTextColor(activity.color(R.color.color_27ae60))
                    tvShowStatus.text="采购申请审批通过"
                    tvShowStatus.setCompoundDrawableStart(R.mipmap.icon_apply_pass)
                    tvShowStatus.background = activity.drawable(R.drawable.top_dff3e8_5pt)

                    // With no remark, the remark line is hidden and the header switches to the
                    // square background, so the panel shows only the header.
                    if(response.auditRemark.formatString().isEmpty()){
                        tvShowStatus.background = activity.drawable(R.drawable.square_dff3e8_5pt)
                        tvRejectInfo.viewGone()
                    }else{
                        tvRejectInfo.text=response.auditRemark.formatString()
                    }

                }
            }
            // Inventory is appended after any rows already added through the event bus, which
            // prepend instead. A null inventory adds nothing.
            mList.addAll(response.inventory?: arrayListOf())
            // Restoring the date text also lets the save check pass without a new pick.
            findViewById<FormSingleSelector>(R.id.select_arrival_time).text=response.oldestTime.formatString()
            findViewById<EditText>(R.id.et_input_expire).setText(response.receivingRemark.formatString())

        }

        rvUtils.adapter.notifyDataSetChanged()

    }

    override val purchaseId: String get() {
       return super.purchaseId
    }

    /**
     * The forever observer is removed before super.onDestroy, so it no longer receives
     * ADD_PURCHASE events or holds this activity.
     */
    override fun onDestroy() {
        LiveEventBus.get("ADD_PURCHASE",PurchaseMaterialBean::class.java).removeObserver(purchaseObserver)
        super.onDestroy()
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    companion object {


        /**
         * The intent keys must match the ones the activity reads, including the EXTAR_PAGE_TYPE
         * spelling used by pageType. pageType 1 gives the re-apply behavior, and 1 or 2 load an
         * existing application.
         */
        fun start(ctx: Context, pageType: Int, orderId: String, purchaseId: String, projectId: String) {
            ctx.startActivity(
                Intent(ctx, FieldApplyActivity::class.java)
                    .putExtra("EXTAR_PAGE_TYPE", pageType)
                    .putExtra("EXTRA_ORDER_ID", orderId)
                    .putExtra("EXTRA_PURCHASE_ID", purchaseId)
                    .putExtra("EXTRA_PROJECT_ID", projectId)
            )
        }
    }

}
