/*
 * Shows the field survey list for one order and project, taking both IDs from the launching intent
 * and exposing them to the presenter through the contract view's properties. The list is requested
 * through the presenter from loadData, pull-to-refresh, load-more, an error retry, and any
 * list-refresh event posted on the event bus. Each response replaces the list in getSurveyList,
 * while a total count on the bus switches load-more on or off. Each row shows a status label and
 * icon and opens either the form or the detail screen.
 */
package com.calvirex.module_project.ui.survey

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.storage.DebouncedClickListener
import com.calvirex.module_base.bean.SurveyListBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.SurveyListContract
import com.calvirex.module_project.mvp.presenter.SurveyListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class SurveyListActivity :
    CommonRecyclerViewActivity<SurveyListContract.View, SurveyListPresenter, SurveyListBean>(),
    SurveyListContract.View {
    /**
     * Page counter, reset to 1 on refresh or a refresh event and raised by one on each load-more.
     */
    private var currentPage = 1
    /**
     * Each ID is read from the intent on first access rather than when the activity object is
     * built, then cached.
     */
    private val orderIdLazy = lazy(ExtraStringLoader(0, this))
    private val projectIdLazy = lazy(ExtraStringLoader(1, this))
    /**
     * Defaults to 0 when the extra is absent; a value of 1 hides the top bar's 填写 button.
     */
    private val dataTypeLazy = lazy { intent.getIntExtra("EXTRA_DATA_TYPE", 0) }

    /**
     * 布局 ID
     */
    override fun getLayoutId() = R.layout.activity_survey_list

    override fun initView(rootView: View) {
        super.initView(rootView)
        LiveEventBus
            .get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
                // The error state and retry hook are set only when isCoveredByAnotherActivity() is false.
                if (!isCoveredByAnotherActivity()) {
                    findViewById<EmptyLayout>(R.id.empty_view).run {
                        setErrorType(EmptyLayout.STATE_connect_failed)
                        // Retrying calls loadData, which requests the list again through the
                        // presenter.
                        setRetryListener { loadData() }
                    }
                }
            })
        LiveEventBus
            .get("REFRESH_DATA_LIST", Int::class.java)
            .observe(this, Observer {
                // Any value posted under this key, whatever its number, resets paging and requests
                // the list again.
                currentPage = 1
                presenter?.requestSurveyList()
            })
    }

    /**
     * 绑定item布局
     */
    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val surveyListBean = mList[pos]
        holder.itemView.run {
            //现场勘察状态
            val tvStatus = findViewById<TextView>(R.id.tv_right_status)
            // Status 9 shows green, 1 and 0 blue and -1 red; any other status sets no text or
            // color, so the label keeps what the view showed before.
            when (surveyListBean.status) {
                9 -> {
                    tvStatus.text = "审核通过"
                    tvStatus.setTextColor(activity.color(R.color.color_3abc5d))
                }

                1 -> {
                    tvStatus.text = "待审核"
                    tvStatus.setTextColor(activity.color(R.color.color_2e78f5))
                }

                0 -> {
                    tvStatus.text = "待提交"
                    tvStatus.setTextColor(activity.color(R.color.color_2e78f5))
                }

                -1 -> {
                    tvStatus.text = "审核驳回"
                    tvStatus.setTextColor(activity.color(R.color.color_ff1919))
                }
            }
            val ivStatusIcon = findViewById<ImageView>(R.id.iv_status_icon)
            // The icon follows the same codes, with 1 and 0 sharing the pending image.
            when (surveyListBean.status) {
                9 -> {
                    //审核通过
                    ivStatusIcon.setImageResource(R.mipmap.icon_survey_pass)
                }

                1, 0 -> {
                    //待审核、待提交
                    ivStatusIcon.setImageResource(R.mipmap.icon_survey_pending)
                }

                -1 -> {
                    //审核驳回
                    ivStatusIcon.setImageResource(R.mipmap.icon_survey_rejected)
                }
            }
            findViewById<TextView>(R.id.tv_left_name).text =
                this@SurveyListActivity.formatString(surveyListBean.deviceClassName)

            // Status 0 or -1 opens the editable form with the template, order and project IDs;
            // every other status, 9 and 1 included, opens the detail screen keyed by survey record
            // ID.
            setOnClickListener(DebouncedClickListener(200L) {
                when (surveyListBean.status) {
                    0, -1 -> {
                        //待提交、审核驳回
                        SurveyFormActivity.start(
                            activity,
                            this@SurveyListActivity.formatString(surveyListBean.orderTemplateId),
                            orderIdLazy.value,
                            projectIdLazy.value
                        )
                    }

                    else -> {
                        activity.startActivity(
                            Intent(activity, SurveyDetailActivity::class.java)
                                .putExtra(
                                    "EXTRA_SURVEY_ID",
                                    this@SurveyListActivity.formatString(surveyListBean.surveyRecordId)
                                )
                        )
                    }
                }
            })
        }
    }

    override fun getItemLayoutId() = R.layout.item_survey_list

    /**
     * 加载数据
     */
    override fun loadData() {
        // Also serves as the retry action set on the empty view after a request error.
        presenter?.requestSurveyList()
    }

    override fun RecyclerView.initRecyclerView() {
        // Passes 2 to b and the color_f5f6fa resource to a on the divider builder, then adds the
        // resulting divider between rows.
        addItemDecoration(
            HorizontalDividerItemDecoration(
                HorizontalDividerItemDecoration.Builder(activity)
                    .b(2)
                    .a(R.color.color_f5f6fa)
            )
        )
    }

    override fun SmartRefreshLayout.initRefreshLayout() {
        LiveEventBus
            .get("LIST_TOTAL_COUNT", Int::class.java)
            .observe(activity, Observer {
                // Load-more stays on only while fewer rows are held than the reported total, e.g.
                // 10 of 25 enables it and 25 of 25 disables it.
                if (!isCoveredByAnotherActivity()) {
                    //记载更多
                    this@initRefreshLayout.setEnableLoadMore(mList.size < it)
                }
            })
        //刷新
        setOnRefreshListener(object : OnRefreshListener {
            // The refresh indicator closes after a 200 ms delay and the request is sent right
            // away, so closing does not wait for the response.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                (refreshLayout as SmartRefreshLayout).finishRefresh(200)
                presenter?.requestSurveyList()
            }
        })
        //加载
        setOnLoadMoreListener(object : OnLoadMoreListener {
            // Load-more likewise closes its footer after 200 ms without waiting for the response.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentPage++
                (refreshLayout as SmartRefreshLayout).finishLoadMore(200)
                presenter?.requestSurveyList()
            }
        })
    }

    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        setTitle("现场勘查")
        // With data type 1 no button is added, so the title is the only thing set on the bar.
        if (dataTypeLazy.value != 1) {
            addRightTextButton("填写", R.id.iv_right_btn)
                .run {
                    setTextSize(TypedValue.COMPLEX_UNIT_PT, 15F)
                    setTextColor(activity.color(R.color.color_2e78f5))
                    setOnClickListener(DebouncedClickListener(200L) {
                        // Starts a new survey by opening the model screen with the order type,
                        // order ID and project ID.
                        activity.startActivity(
                            Intent(activity, SurveyModelActivity::class.java)
                                .putExtra(
                                    "EXTRA_ORDER_TYPE",
                                    this@SurveyListActivity.formatString(intent.getStringExtra("EXTRA_ORDER_TYPE"))
                                )
                                .putExtra("EXTRA_ORDER_ID", orderIdLazy.value)
                                .putExtra("EXTRA_PROJECT_ID", projectIdLazy.value)
                        )
                    })
                }
        }
    }

    /**
     * Both contract properties read through the same lazies as the click handlers, so each intent
     * extra is read and formatted once.
     */
    override val orderId get() = orderIdLazy.value

    override val projectId get() = projectIdLazy.value

    /**
     * Each response replaces the whole list rather than appending, as the list request takes no
     * page and returns every record; a null response leaves it empty.
     */
    override fun getSurveyList(response: ArrayList<SurveyListBean>?) {
        mList.clear()
        response?.let { mList.addAll(it) }
        findViewById<EmptyLayout>(R.id.empty_view).setDataList(mList)
        rvUtils.adapter.notifyDataSetChanged()
    }

    override fun showError(errMsg: String?) {
        // Errors only show a toast; the empty view's error state comes from the REQUEST_ERROR
        // event instead.
        showToastDefault(errMsg)
    }

    /** Hands the activity to the retry listener kept outside it. */
    class Refresh(val activity: SurveyListActivity)
}
