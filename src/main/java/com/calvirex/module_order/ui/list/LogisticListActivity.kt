/*
 * Shows the logistics needs of one order and lets the user open an item or add a new one. initView
 * sets up the top bar, binds the adapter to mList, subscribes to REQUEST_ERROR and asks the
 * presenter for the list. The presenter reads getOrderId and getProjectId and hands the result to
 * getLogisticList, which refills mList in place and refreshes the adapter. Adding an item starts
 * ApplyLogisticActivity with request code 359, and an OK result for that code loads the list
 * again.
 */
package com.calvirex.module_order.ui.list

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import order.list.listener.LogisticListClickListener
import app.storage.RecyclerHelper
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.LogsticListBean
import com.calvirex.module_base.bean.OrderStatusEnum
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.LogisticListContract
import com.calvirex.module_order.mvp.presenter.LogisticListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import app.format.color

/**
 * 后勤需求列表
 */
class LogisticListActivity : BaseMvpActivity<LogisticListContract.View, LogisticListPresenter>(), LogisticListContract.View {

    /**
     * Read from the intent on first access and passed through formatString; the same value is sent
     * to the presenter and to ApplyLogisticActivity.
     */
    private val mOrderId: String by lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() }
    /**
     * Defaults to 0 when the extra is absent; it is compared with OrderStatusEnum.UN_EVALUATE to
     * decide whether the add button appears.
     */
    private val orderStatus: Int by lazy { intent.getIntExtra("EXTRA_ORDER_STATUS", 0) }
    private val mProjectId: String by lazy { intent.getStringExtra("EXTRA_PROJECT_ID").formatString() }
    /**
     * A value of 1 hides the add button whatever the order status is.
     */
    private val dataType: Int by lazy { intent.getIntExtra("EXTRA_DATA_TYPE", 0) }
    /**
     * This one instance is bound to the adapter, so getLogisticList must change its contents
     * rather than assign a new list.
     */
    private lateinit var mList: ArrayList<LogsticListBean>
    private lateinit var mRvUtils: RecyclerHelper

    override fun getLayoutId(): Int {
        return R.layout.activity_logistic_list
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("后勤需求")
        //返回
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        // The add button is shown only when both tests pass; for example, dataType 1 hides it even
        // for an order that is not UN_EVALUATE.
        if (OrderStatusEnum.UN_EVALUATE.code != orderStatus && dataType != 1) {
            val tvRight = topBar.addRightTextButton("新增", R.id.iv_right_edit)
            tvRight.setTextColor(color(activity, R.color.color_3c82f7))
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
            tvRight.setOnClickListener(DebouncedClickListener(200L) {
                // Request code 359 must match the check in onActivityResult, or the list will not
                // reload after a submission.
                activity.startActivityForResult(
                    Intent(activity, ApplyLogisticActivity::class.java)
                        .putExtra("EXTRA_ORDER_ID", mOrderId)
                        .putExtra("EXTRA_PROJECT_ID", mProjectId), 359)
            })
        }
        mList = ArrayList()
        mRvUtils = RecyclerHelper(findViewById<RecyclerView>(R.id.rv_logistic_list))
        // Each row reads mList[position], with "-" given as the fallback argument to each text
        // formatter.
        mRvUtils.bindAdapter(mList, { helper, position ->
            mList[position].apply {
                helper.itemView.findViewById<QMUIRoundButton>(R.id.btn_needs_type).setText(toStringFormat(logisticsNeedsClassName, "-"))
                helper.itemView.findViewById<TextView>(R.id.tv_needs_content).setText(toStringFormat(content, "-"))
                helper.itemView.findViewById<TextView>(R.id.tv_reply_content).setText(toStringFormat(answerContent, "-"))
                helper.itemView.findViewById<TextView>(R.id.tv_item_time).setText(formatSdf(createTime, "yyyy-MM-dd", "-"))
                // Tapping a row opens LogistcisDetailActivity with that item's logisticsNeedsId.
                helper.itemView.setOnClickListener(DebouncedClickListener(200L) {
                    //后勤需求详情
                    activity.startActivity(logisticsNeedsId.toStringFormatWrap().let { Intent(activity, LogistcisDetailActivity::class.java).putExtra("EXTRA_LOGISTCIS_NEEDS_ID", it) })
                })
            }
        }, DefaultCellType, R.layout.item_logistic_list)
        // Every REQUEST_ERROR event switches the empty view to the connect-failed state and
        // attaches a retry listener built from this activity; the observer is tied to this
        // activity's lifecycle.
        LiveEventBus.get<Int>("REQUEST_ERROR", Int::class.java).observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                val retryListener = LogisticListClickListener(LogisticListHolder(this@LogisticListActivity))
                findViewById<EmptyLayout>(R.id.empty_view).apply {
                    setErrorType(EmptyLayout.STATE_connect_failed)
                    setRetryListener(retryListener)
                }
            }
        })
        //请求数据
        presenter?.requestLogisticList()
    }

    /**
     * Clears first so a reload replaces the rows; a null response leaves the list empty, and the
     * empty view receives the same list before the scroll back to the first row.
     */
    override fun getLogisticList(responseInfo: ArrayList<LogsticListBean>?) {
        mList.clear()
        responseInfo?.let { mList.addAll(it) }
        findViewById<EmptyLayout>(R.id.empty_view).setDataList(mList)
        mRvUtils.adapter.notifyDataSetChanged()
        mRvUtils.scrollToIndex(0, mList)
    }

    override fun getOrderId(): String {
        return mOrderId
    }

    override fun getProjectId(): String {
        return mProjectId
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the result is OK and the code is 359; other results are ignored.
        if (Activity.RESULT_OK == resultCode && 359 == requestCode) { //提交申请
            presenter?.requestLogisticList()
        }
    }

    /**
     * Every position gets view type 0, so all rows use item_logistic_list.
     */
    private object DefaultCellType : RecyclerHelper.LayoutTypeResolver {
        override fun setMultiCellView(position: Int): Int {
            return 0
        }
    }

    /** 重试请求时持有的页面 */
    class LogisticListHolder(val activity: LogisticListActivity)
}
