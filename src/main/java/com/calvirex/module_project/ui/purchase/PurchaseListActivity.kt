/*
 * Shows the purchase requests of one order and project as a paged, pull-to-refresh list and sends
 * each row either to editing or to a detail screen. The order and project ids come from the
 * launching intent and reach the presenter through the contract's orderId and projectId. The
 * presenter answers through getPurchaseApplyList or showError. pageNum is the shared state:
 * refresh, retry and the refresh bus event reset it to 1 before they request. Load-more increments
 * it, and the response handler reads it to choose between replacing and appending rows.
 */
package com.calvirex.module_project.ui.purchase

import com.calvirex.module_base.views.EmptyLayout
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import org.jetbrains.anko.dip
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
import unnamed.PurchaseListNavigator

class PurchaseListActivity : CommonRecyclerViewActivity<PurchaseListContract.View, PurchaseListPresenter, PurchaseListBean>(),
        PurchaseListContract.View {

    /**
     * Read from the launching intent on first access. The same value is exposed as orderId and
     * passed to every screen opened from a row.
     */
    private val mOrderId: String by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").ensureNotNull()
    }

    // 项目id
    private val mProjectId: String by lazy {
        intent.getStringExtra("EXTRA_PROJECT_ID").ensureNotNull()
    }

    // 数据类型
    private val dataType: Int by lazy {
        // Defaults to 0 when the extra is absent, and only 0 adds the apply button in setupTopBar.
        intent.getIntExtra("EXTRA_DATA_TYPE", 0)
    }

    /**
     * A value of 1 when a response arrives means the rows are replaced, and any other value means
     * they are appended.
     */
    override var pageNum = 1
    /**
     * Assigned in initView and shown only from the top bar button, which reads it at tap time, so
     * initView must have run before the first tap.
     */
    lateinit var normalPopup: QMUIPopup

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val bean = mList[pos]
        holder.itemView.apply {
            tv_parchase_time.text = bean.purchaseTime.toTimeString("yyyy-MM-dd")
            // Type 1 gets the supply-chain label, and every other value gets the on-site label.
            tv_purchase_type.text = if (bean.purchaseType != 1) "现场采购" else "供应链采购"
            // Each known status sets both the dated label and the coloured dot, and other values
            // change neither.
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

            // Taps are throttled to one per 200 ms. A row whose status is 0 reopens its apply
            // screen with mode 2 and the row's purchase id. Type 1 goes to ChainApplyActivity,
            // type 2 goes to FieldApplyActivity, and any other type does nothing.
            setOnClickListener(throttleClick(200L) onItemClick@{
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
                // Every other status opens the detail route with data type 0 and the whole bean,
                // so the bean type must be Serializable.
                val bundle = Bundle()
                bundle.putInt("EXTRA_DATA_TYPE", 0)
                bundle.putString("EXTRA_ORDER_ID", mOrderId)
                bundle.putSerializable("EXTRA_PURCHASE_LIST_BEAN", bean)
                bundle.putString("EXTRA_PROJECT_ID", mProjectId)
                mActivity.startUriWithParams(mActivity, "/purchase_apply_detail", bundle)
            })
        }
    }

    override fun getItemLayoutId() = R.layout.item_parchase_list

    override fun SmartRefreshLayout.initRefreshLayout() {
        setEnableLoadMore(true)
        // Resetting to page 1 before the request makes the response clear the old rows. The
        // spinner closes after 200 ms whatever the request's outcome.
        setOnRefreshListener {
            pageNum = 1
            presenter?.requestPurchaseList()
            (it as SmartRefreshLayout).finishRefresh(200)
        }
        setOnLoadMoreListener {
            (it as SmartRefreshLayout).finishLoadMore(200)
            // The counter moves on before the request, so the response is appended; after pages 1
            // and 2, for example, the third request goes out with 3.
            pageNum++
            presenter?.requestPurchaseList()
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val popupView = View.inflate(mActivity, R.layout.item_pop_manage, null)

        // The popup is 125 dp wide and wraps its height. It opens below the anchor, keeps 6 dp
        // from screen edges and dims the background to 0.6.
        val popup = QMUIPopup(mActivity, QMUIDisplayHelper.dp2px(mActivity, 125), ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
        popup.view(popupView)
        val edgeProtection = QMUIDisplayHelper.dp2px(mActivity, 6)
        popup.edgeProtection(edgeProtection)
        popup.dimAmount(0.6f)
        popup.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
        popup.onDismiss(PopupWindow.OnDismissListener { })
        popup.radius(dip(6))
        normalPopup = popup

        // Each choice hands 0 or 1, together with this activity, to PurchaseListNavigator as its
        // click block.
        popupView.tv_purchase_field.onClick(block = PurchaseListNavigator(0, this))
        popupView.tv_purchase_chain.onClick(block = PurchaseListNavigator(1, this))

        // Other screens can post this event to reload from page 1. Observing with this activity as
        // owner ties the subscription to its lifecycle.
        LiveEventBus.get("REFRESH_CHURCHASE_LIST", Int::class.java).observe(this) {
            pageNum = 1
            presenter?.requestPurchaseList()
        }
        // The payload is the total count, and load-more stays on only while fewer rows are loaded:
        // 20 of 35 keeps it on, and 35 of 35 turns it off. The event is ignored while another
        // activity covers this one.
        LiveEventBus.get("LIST_TOTAL_COUNT", Int::class.java).observe(this) {
            if (!isCoveredByAnotherActivity()) {
                val layout = findViewById<SmartRefreshLayout>(com.calvirex.module_base.R.id.refreshLayout)
                layout.setEnableLoadMore(mList.size < it)
            }
        }
        // Switches the empty layout to its connection-failed state, and its retry restarts from
        // page 1.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this) {
            if (!isCoveredByAnotherActivity()) {
                val layout = getEmptyLayout()
                layout.setErrorType(EmptyLayout.STATE_connect_failed)
                layout.setRetryListener {
                    pageNum = 1
                    presenter?.requestPurchaseList()
                }
            }
        }
    }

    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        this.setTitle("采购申请")
        if (dataType == 0) {
            val button = this.addRightTextButton("申请", R.id.iv_right_btn)
            button.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
            button.setTextColor(mActivity.color(R.color.color_2e78f5))
            button.setOnClickListener(throttleClick(200L) {
                normalPopup.show(it)
            })
        }
    }

    /**
     * The first load uses whatever pageNum holds, which starts at 1.
     */
    override fun loadData() {
        presenter?.requestPurchaseList()
    }

    /**
     * Hands the intent ids to the presenter through the contract.
     */
    override val orderId get() = mOrderId

    override val projectId get() = mProjectId

    override fun getPurchaseApplyList(response: ArrayList<PurchaseListBean>?) {
        // The first page replaces the whole list and later pages are appended; a null first page
        // leaves it empty and lets emptyLayout show its empty state.
        if (pageNum == 1) mList.clear()
        response?.let { mList.addAll(it) }
        // The empty layout gets the merged list after every response, and then the adapter redraws
        // all rows.
        getEmptyLayout().setDataList(mList)
        rvUtils.adapter.notifyDataSetChanged()
    }

    override fun showError(errMsg: String?) {
        // Only toasts the message, and unlike the REQUEST_ERROR event, it leaves the empty layout
        // unchanged.
        errMsg.toastDefault()
    }

    /** Hands the activity to the retry listener kept outside it. */
    class Refresh(val activity: PurchaseListActivity)
}
