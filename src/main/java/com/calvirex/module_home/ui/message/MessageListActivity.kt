/*
 * Shows a paged list of messages and lets the user mark one message, or all of them, as read
 * through MessageListPresenter. The presenter reads the page from getPageNum and hands results to
 * getMessageList. That method replaces mList on page 1, appends on later pages, then refreshes the
 * adapter, the empty layout and the "全部已读" button. readSuccesss either updates one row locally or
 * resets to page 1 and reloads. Both refresh callbacks set currentPage before calling
 * requestMessageList, because the page is read back through getPageNum.
 */
package com.calvirex.module_home.ui.message

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import b.l.a.Q0
import b.l.a.S
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.bean.MessageListBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.MessageListContract
import com.calvirex.module_home.mvp.presenter.MessageListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class MessageListActivity : CommonRecyclerViewActivity<MessageListContract.View, MessageListPresenter, MessageListBean>(), MessageListContract.View {

    override fun initView(rootView: View) {
        super.initView(rootView)
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
            if (isCoveredByAnotherActivity()) return@Observer
            it?.let { error ->
            }
        })
    }

    /**
     * Binds one row: a title followed by a small space and a status dot, the formatted creation
     * time, and the content. Tapping the row asks the presenter to mark that message read.
     */
    override fun bindItem(holder: EasyRVHolder, position: Int) {
        val bean = mList[position]
        // 标题处理
        val systemTitle = holder.itemView.findViewById<TextView>(R.id.tv_message_title)
        val spanUtils = SpanUtils.with(systemTitle)
        spanUtils.append(bean.title.formatString())
        spanUtils.appendSpace(holder.itemView.context.S(2))
        // Only status 1 counts as read and gets the transparent dot. Any other status value gets
        // the dot_ff1616 drawable.
        val imageId = if (bean.status == 1) R.drawable.dot_transparent_9pt else R.drawable.dot_ff1616_9pt
        spanUtils.appendImage(imageId, SpanUtils.ALIGN_TOP)
        spanUtils.create()
        // 时间
        val tvTime = holder.itemView.findViewById<TextView>(R.id.tv_message_time)
        tvTime.text = bean.createTime.formatSdf("yyyy-MM-dd HH:mm")
        // 内容
        val tvContent = holder.itemView.findViewById<TextView>(R.id.tv_message_cotent)
        tvContent.text = bean.content.formatString()
        // 点击
        holder.itemView.setOnClickListener(DebouncedClickListener(200L) {
            if (bean.status != 1) {
                presenter?.doMessageRead(bean.messageId.formatString())
            }
        })
    }

    /**
     * Returned by getPageNum, so it must be set before requestMessageList. A value of 1 makes
     * getMessageList clear mList, and higher values make it append.
     */
    private var currentPage = 1

    override fun getItemLayoutId(): Int {
        return R.layout.item_message_list
    }

    override fun loadData() {
        presenter?.requestMessageList()
    }

    override fun SmartRefreshLayout.initRefreshLayout() {
        // Load-more stays enabled only while fewer rows are loaded than the total posted on
        // "LIST_TOTAL_COUNT". For example, 20 loaded of 35 enables it, and 35 of 35 disables it.
        LiveEventBus.get("LIST_TOTAL_COUNT", Int::class.java).observe(getActivity(), Observer {
            this.setEnableLoadMore(mList.count() < it)
        })
        this.setEnableRefresh(true)
        // Starts disabled, so paging is off until the first total count arrives.
        this.setEnableLoadMore(false)
        this.setOnRefreshListener(OnRefreshListener {
            // Resetting to 1 before the request makes the reply replace the old rows instead of
            // appending to them.
            currentPage = 1
            presenter?.requestMessageList()
            (it as SmartRefreshLayout).finishRefresh(200)
        })
        this.setOnLoadMoreListener(OnLoadMoreListener {
            // Incremented before the request so getPageNum reports the next page. getMessageList
            // then appends that page's items.
            currentPage++
            presenter?.requestMessageList()
            (it as SmartRefreshLayout).finishLoadMore(200)
        })
    }

    override fun setupTopBar(mTopBar: QMUITopBar) {
        mTopBar.setTitle("消息")
        // The button gets the id R.id.iv_right_btn so updateReadButton can look it up later. It
        // starts in the same grey colour it shows when disabled.
        val rightButton: Button = mTopBar.addRightTextButton("全部已读", R.id.iv_right_btn)
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
        rightButton.setTextColor(getActivity().color(R.color.color_b3bac5))
    }

    /**
     * The button is disabled and grey when every item has status 1, which includes an empty list.
     * Otherwise it is enabled, turns color_3c82f7, and gets a handler that sends an empty message
     * id.
     */
    private fun updateReadButton() {
        if (mList.all { it.status == 1 }) {
            val rightButton: Button = findViewById(R.id.iv_right_btn)
            rightButton.run {
                isEnabled = false
                setTextColor(getActivity().color(R.color.color_b3bac5))
            }
        } else {
            val rightButton: Button = findViewById(R.id.iv_right_btn)
            rightButton.run {
                isEnabled = true
                setTextColor(getActivity().color(R.color.color_3c82f7))
                Q0 {
                    // The empty id is the "all messages" case, and readSuccesss answers it by
                    // reloading page 1.
                    presenter?.doMessageRead("")
                }
            }
        }
    }

    /**
     * A null response adds nothing, but the button state, adapter and empty layout are still
     * updated. On page 1 the list is cleared first, so an empty response leaves it empty.
     */
    override fun getMessageList(response: ArrayList<MessageListBean>?) {
        if (currentPage == 1) {
            mList.clear()
        }
        response?.let { mList.addAll(it) }
        // 按钮状态更新
        updateReadButton()
        rvUtils.adapter.notifyDataSetChanged()
        rvUtils.refresh(0, mList)
        // Page 1 passes the whole list to the empty layout. Later pages call decrementRetryCount
        // instead.
        if (currentPage == 1) {
            getEmptyLayout().setDataList(mList)
        } else {
            getEmptyLayout().decrementRetryCount()
        }
    }

    override fun getPageNum(): Int {
        return currentPage
    }

    override fun readSuccesss(messageId: String) {
        // A non-empty id is a single message. It is found in mList by id, set to status 1 locally
        // and the rows are bound again.
        if (messageId.count() > 0){
            val readIndex = mList.indexOfFirst { it.messageId.formatString() == messageId }
            if (readIndex != -1){
                mList[readIndex].status=1
                rvUtils.adapter.notifyDataSetChanged()
            }
            // 按钮状态更新
            updateReadButton()
        }else{
            currentPage = 1
            presenter?.requestMessageList()
        }
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }
}
