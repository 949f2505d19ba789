/*
 * Shows the addition records of one order in a list, fetched through the presenter and drawn by a
 * RecyclerHelper adapter that reads mList. The presenter asks for getOrderId and getProjectId,
 * then hands its result to getRequestAddtionRecords, which refills mList in place and refreshes
 * the adapter and empty view. A reload starts on open, on pull-to-refresh and on a
 * "REFREASH_ADDTIONS_RECORD" bus event. A "REQUEST_ERROR" event switches the empty view to a
 * connection-failed state with a retry listener. ItemConfig.mListType is set to 1 when an item is
 * tapped and reset to null in onDestroy.
 */
package com.calvirex.module_order.ui.list

import com.calvirex.module_base.views.EmptyLayout
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.storage.DebouncedClickListener
import app.util.dp2px
import app.storage.RecyclerHelper
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ItemConfig
import com.calvirex.module_base.bean.ListRecordBean
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.AddtionRecordContract
import com.calvirex.module_order.mvp.presenter.AddtionRecordPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_addtion_record.*
import kotlinx.android.synthetic.main.item_addtion_record.view.*
import order.list.listener.AddtionRecordClickListener

class AddtionRecordActivity : BaseMvpActivity<AddtionRecordContract.View, AddtionRecordPresenter>(), AddtionRecordContract.View {


    private val mProjectId: String by lazy { formatString(intent.getStringExtra("EXTRA_PROJECT_ID")) }

    /**
     * When the extra is absent this is 0, and only 0 shows the add button in the top bar.
     */
    private val pageType: Int by lazy { intent.getIntExtra("EXTRA_PAGE_TYPE", 0) }

    private val mOrderId: String by lazy { formatString(intent.getStringExtra("EXTRA_ORDER_ID")) }

    /**
     * Both lateinit fields are set in initView, so getRequestAddtionRecords must not run before
     * initView.
     */
    private lateinit var mRvUtils: RecyclerHelper
    private lateinit var mList: ArrayList<ListRecordBean>

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()

        top_bar.run {
            //标题
            setTitle("增项记录")
            // 增加 左边返回按钮
            val imgBack = addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            imgBack.setOnClickListener(DebouncedClickListener(200L) {
                finish()
                // The exit animation is set right after finish so that it replaces the default
                // transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
            if (pageType == 0) {
                //添加 右边新增按钮
                val view = View.inflate(mActivity, R.layout.view_right_add, null) as QMUIRoundButton
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                view.setOnClickListener(DebouncedClickListener(200L) {
                    val bundle = Bundle()
                    // The form opens with page type 12 and carries this page's order and project
                    // ids.
                    bundle.putInt("EXTRA_PAGE_TYPE", 12)
                    bundle.putString("EXTRA_ORDER_ID", mOrderId)
                    bundle.putString("EXTRA_PROJECT_ID", mProjectId)
                    mActivity.startUriWithParams(mActivity, "/submit_form", bundle)
                })
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                layoutParams.marginEnd = context.dp2px(16)
                addRightView(view, R.id.iv_right_edit, layoutParams)
            }
        }

        refreshLayout.setOnRefreshListener {
            // The spinner is closed after 200 ms, without waiting for the request to return.
            it.finishRefresh(200)
            presenter?.requestAddtionRecords()
        }

        // mList is created before bindAdapter because the binder reads it. Later loads change this
        // same instance and never replace it, so the adapter keeps seeing current data.
        mList = ArrayList()

        recyclerView.run {
            addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(this@AddtionRecordActivity)
                            .b(this@AddtionRecordActivity.dp2px(10))
                            .a(R.color.color_white).build()
            )
            mRvUtils = RecyclerHelper(this)
            mRvUtils.bindAdapter(
                    mList, RecyclerHelper.ItemBinder { holder, position ->
                val b = mList[position]
                holder.itemView.run {
                    // A status of -1 shows rejected and 1 shows under review. Any other value
                    // falls through to approved.
                    when (b.status) {
                        -1 -> {
                            tv_audit_value.text = "审核驳回"
                            tv_audit_value.setCompoundDrawableStart(R.drawable.dot_ff2222_6pt)
                        }
                        1 -> {
                            tv_audit_value.text = "审核中"
                            tv_audit_value.setCompoundDrawableStart(R.drawable.dot_f6ac00_6pt)
                        }
                        else -> {
                            tv_audit_value.text = "审核通过"
                            tv_audit_value.setCompoundDrawableStart(R.drawable.dot_2ec28b_6pt)
                        }
                    }
                    // A missing createTime shows "-" before the submitted label.
                    tv_rigth_time.text = "${b.createTime?.toSDF("yyyy-MM-dd HH:mm", "-") ?: "-"} 提交"
                    tv_content_value.text = b.addItemsContent.toStringFormat("-")

                    setOnClickListener(DebouncedClickListener(200L) {
                        // This shared flag is set before the detail page opens, and onDestroy
                        // clears it.
                        ItemConfig.mListType = 1
                        mActivity.startActivity(Intent(mActivity, ItemDetailActivity::class.java)
                                .putExtra("EXTRA_ADDTION_INFO", b))
                    })
                }
            },
                    SingleViewTypeProvider.instance, R.layout.item_addtion_record
            )
        }

        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                // Each error event builds a new retry listener that holds this activity.
                val retryListener = AddtionRecordClickListener(AddtionRecordHolder(this@AddtionRecordActivity))
                empty_view.run {
                    setErrorType(EmptyLayout.STATE_connect_failed)
                    setRetryListener(retryListener)
                }
            }
        })
        // Observed with this activity as owner, so events are delivered only for this page's
        // lifecycle.
        LiveEventBus.get("REFREASH_ADDTIONS_RECORD", Int::class.java).observe(this, {
            presenter?.requestAddtionRecords()
        })

        // First load when the page opens.
        presenter?.requestAddtionRecords()
    }

    override fun getLayoutId(): Int = R.layout.activity_addtion_record

    override fun getOrderId(): String = mOrderId

    override fun getProjectId(): String = mProjectId

    override fun getRequestAddtionRecords(responseInfo: ArrayList<ListRecordBean>?) {
        mList.clear()
        // A null response leaves the list empty rather than keeping stale rows.
        responseInfo?.let { mList.addAll(it) }
        // The empty view gets the list so it can show its empty state when no rows came back.
        empty_view.setDataList(mList)
        mRvUtils.adapter.notifyDataSetChanged()
        // Each reload scrolls back to the first row.
        mRvUtils.scrollToIndex(0, mList)
    }

    override fun onDestroy() {
        // The flag is cleared before super.onDestroy so that it does not outlive this page.
        ItemConfig.mListType = null
        super.onDestroy()
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    /** 重试请求时持有的页面 */
    class AddtionRecordHolder(val activity: AddtionRecordActivity)
}
