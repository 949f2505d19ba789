/*
 * Shows a paged list of arrival notices for one order and project. Each row shows a sign-for
 * status, a time, and logistics details, and links to an inspection form or a detail screen. The
 * order id, project id and current page are exposed through the contract's view properties.
 * Results come back through getArrivalNoticeList, which replaces the list for page 1 and appends
 * for later pages. currentPage is the shared state: refresh and the REFRESH_DATA_LIST event reset
 * it to 1, and load-more raises it by one, always before the request is sent.
 */
package com.calvirex.module_project.ui.notice

import com.calvirex.module_base.views.EmptyLayout
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.storage.DebouncedClickListener
import app.notice.arrival.ArrivalNoticeListClickListener
import app.util.AppUtils.formatPhoneSplit
import app.util.AppUtils.formatSdf
import app.util.AppUtils.formatString
import app.util.click as clickDelay
import app.util.dp2px as dp
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.bean.ArrivalNoticeListBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ArrivalNoticeListContract
import com.calvirex.module_project.mvp.presenter.ArrivalNoticeListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import kotlinx.android.synthetic.main.item_arrival_notice.view.*

/**到货通知页面*/
class ArrivalNoticeListActivity : CommonRecyclerViewActivity<ArrivalNoticeListContract.View,
        ArrivalNoticeListPresenter, ArrivalNoticeListBean>(), ArrivalNoticeListContract.View {

    // Both ids are read from the launching intent on first access only, so later changes to the
    // intent are not seen.
    private val mOrderId: String by lazy { formatString(intent.getStringExtra("EXTRA_ORDER_ID")) }
    private val mProjectId: String by lazy { formatString(intent.getStringExtra("EXTRA_PROJECT_ID")) }

    //当前页码,默认为1
    var currentPage = 1

    override fun initView(rootView: View) {
        super.initView(rootView)

        //request error
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this) {
           // The error state and retry listener are set only when isCoveredByAnotherActivity() is
           // false.
           if(!isCoveredByAnotherActivity()){
               val layout = getEmptyLayout()
               // The retry listener gets the activity wrapped in Refresh rather than a lambda over
               // it.
               val retryListener = ArrivalNoticeListClickListener(Refresh(this@ArrivalNoticeListActivity))
               layout.setErrorType(EmptyLayout.STATE_connect_failed)
               layout.setRetryListener(retryListener)
           }
        }

        //通知列表界面刷新数据
        LiveEventBus.get("REFRESH_DATA_LIST", Int::class.java).observe(this) {
            // This reloads from page 1.
            currentPage = 1
            presenter?.requestArrivalNoticeList()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val itemBean = mList[pos]
        val view = holder.itemView

        //设置右上角状态展示
        val statusButton = view.findViewById<QMUIRoundButton>(R.id.btn_right_status)
        // Statuses 0, 1 and 2 show as pending with the expected arrival time, 3 as signed and 4 as
        // a sign-for exception, both with the sign-for time.
        when (itemBean.arrivalStatus) {
            0, 1, 2 -> {
                //待签收
                holder.itemView.tv_expect_time.text = "预计到货时间：" + formatString(itemBean.arrivalTime)
                // The inspection button in fl_bottom is visible only for the pending statuses.
                holder.itemView.fl_bottom.viewShow() //展示 到货检验 按钮

                //显示蓝色 待签收
                statusButton.setText("待签收")
                statusButton.setTextColor(activity.color(R.color.right_status_blue))
                statusButton.setStrokeColors(activity.colorList(R.color.right_status_blue))
            }
            3 -> {
                //已完成
                holder.itemView.tv_expect_time.text = "签收时间：" + formatSdf(itemBean.signForTime)
                holder.itemView.fl_bottom.viewGone() //隐藏 到货检验 按钮

                //显示绿色 已签收
                statusButton.setText("已签收")
                statusButton.setTextColor(activity.color(R.color.right_status_green))
                statusButton.setStrokeColors(activity.colorList(R.color.right_status_green))
            }
            4 -> {
                //签收异常
                holder.itemView.tv_expect_time.text = "签收时间：" + formatSdf(itemBean.signForTime)
                holder.itemView.fl_bottom.viewGone() //隐藏 到货检验 按钮

                //显示红色 签收异常
                statusButton.setText("签收异常")
                statusButton.setTextColor(activity.color(R.color.right_status_red))
                statusButton.setStrokeColors(activity.colorList(R.color.right_status_red))
            }
        }

        //到货检验按钮, 跳转至 到货检验 详情页
        view.btn_inspect.clickDelay {
            with(activity) {
                startActivity(Intent(this, ArrivalNoticeFormActivity::class.java).apply {
                    // The whole bean goes to the form as an extra, so ArrivalNoticeListBean must
                    // be a type that putExtra accepts.
                    putExtra("EXTRA_INFO_BEAN", itemBean)
                })
            }
        }

        //设置物流单号 供应商 物流人员 人员手机展示
        SpanUtils.with(view.tv_right_value).run {
            // Logistic number, supplier and deliverer each end with a line break, and the split
            // phone comes last with none, giving four lines in tv_right_value.
            appendLine(formatString(itemBean.logisticNo))
            appendLine(formatString(itemBean.supplierName))
            appendLine(formatString(itemBean.deliverer))
            append(formatPhoneSplit(itemBean.delivererPhone))
            create()
        }

        //item点击跳转至详情页
        holder.itemView.setOnClickListener(DebouncedClickListener(200L) {
            val context = activity
            val purchaseId = formatString(itemBean.purchaseBatchId)
            context.startActivity(
                Intent(context, ArrivalNoticeDetailActivity::class.java)
                    .putExtra("EXTRA_PURCHASE_ID", purchaseId)
            )
        })
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_arrival_notice
    }

    override fun loadData() {
        presenter?.requestArrivalNoticeList()
    }

    override fun RecyclerView.initRecyclerView() {
        HorizontalDividerItemDecoration.Builder(activity).run {
            // Rows are separated by a 10 dp divider.
            size(this@initRecyclerView.dp(10))
            a(R.color.color_f5f6fa)
            this@initRecyclerView.addItemDecoration(build())
        }
    }

    //这种方式设置精确控制加载更多 配合后台返回的总数进行比较
    override fun SmartRefreshLayout.initRefreshLayout() {
        //设置是否加载更多的条件
        //接收后台返回的数据总条数
        LiveEventBus.get("LIST_TOTAL_COUNT", Int::class.java).observe(activity) {
            if(!isCoveredByAnotherActivity()){
                // Load-more stays enabled while fewer rows are loaded than the server total. For
                // example, 20 of 35 keeps it on, while 40 of 40 turns it off.
                setEnableLoadMore(mList.size < it)
            }
        }

        setBackgroundColor(activity.color(R.color.color_f5f6fa))

        //通过页码重置来实现 加载最新数据
        setOnRefreshListener {
            currentPage = 1
            // The refresh animation ends after 200 ms whether or not the request has returned.
            it.finishRefresh(200)
            presenter?.requestArrivalNoticeList()
        }

        //加载下页数据是增加页码
        setOnLoadMoreListener {
            // The page is raised before the request, so page 2 becomes 3 and the response is
            // appended to what is already loaded.
            currentPage += 1
            it.finishLoadMore(200)
            presenter?.requestArrivalNoticeList()
        }
    }

    //设置标题
    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        setTitle("到货签收")
    }

    // The first page replaces the whole list and later pages are appended to it. A null response
    // adds nothing.
    override fun getArrivalNoticeList(response: ArrayList<ArrivalNoticeListBean>?) {
        if (currentPage == 1) mList.clear()
        response?.let { mList.addAll(it) }
        // The empty layout receives the merged list, so an empty first page shows the empty state.
        getEmptyLayout().setDataList(mList)
        rvUtils.adapter.notifyDataSetChanged()
        rvUtils.updateData(0, mList)
    }

    override val orderId: String get() {
        return mOrderId
    }

    // The presenter reads this value when it builds each request, so it must already be updated
    // before requestArrivalNoticeList is called.
    override val pageNum: Int get() {
        return currentPage
    }

    override val projectId: String get() {
        return mProjectId
    }

    // Server or request error messages are shown as text to the user.
    override fun showError(errMsg: String?) {
        toShowText(errMsg)
    }

    /** Hands the activity to the retry listener kept outside it. */
    class Refresh(val activity: ArrivalNoticeListActivity)
}
