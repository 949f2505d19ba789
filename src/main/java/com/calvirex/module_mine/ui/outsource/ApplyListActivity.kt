/*
 * Shows the people who applied to join a team and lets the user accept or refuse each one. The
 * presenter's requestTeamPersonList delivers rows to getTeampersonList, which rebuilds mList and
 * redraws the list. A row's status button records selectedBean and opens one shared confirm popup
 * whose two actions get codes 0 and 1. auditSuccess, pull-to-refresh and loadData all reload the
 * whole list.
 */
package com.calvirex.module_mine.ui.outsource

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.dialog.DialogHelper
import app.storage.PinyinUtils as Cn2Spell
import app.util.click
import app.storage.DebouncedClickListener

import com.calvirex.module_base.bean.TeampersonListBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.ApplyListContract
import com.calvirex.module_mine.mvp.presenter.ApplyListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import unnamed.AuditPersonJoinAction

import java.util.Locale

/**
 * description ：申请列表
 */
class ApplyListActivity : CommonRecyclerViewActivity<ApplyListContract.View, ApplyListPresenter, TeampersonListBean>(), ApplyListContract.View {

    /**
     * Stays null until the first status-button tap and is overwritten on every later tap.
     */
    var selectedBean: TeampersonListBean? = null

    // 审核弹窗：拒绝 / 同意
    private val tipPopup: QMUIFullScreenPopup by lazy {
        val tipsView =
            View.inflate(getActivity(), R.layout.dialog_common_tip, null).apply {
                findViewById<Button>(R.id.btn_cancel).text = "拒绝"
                findViewById<Button>(R.id.btn_save).text = "同意"
            }
        // Built once on first use and shared by every row, so the row-specific message is written
        // after each show.
        DialogHelper.createConfirmPopup(getActivity(),
            tipsView,
            "",
            onCancel = AuditPersonJoinAction(0, this),
            onConfirm = AuditPersonJoinAction(1, this))
    }

    override fun RecyclerView.initRecyclerView() {

    }

    override fun initView(rootView: View) {
        super.initView(rootView)
    }


    override fun getItemLayoutId() = R.layout.item_apply_list

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, position: Int) {
        val bean = mList[position]
        holder.itemView.run {
            this.findViewById<TextView>(R.id.tv_team_name).text = bean.realName.showMaxLength(8, "...")
            this.findViewById<TextView>(R.id.tv_name_char).text = bean.firstLetter
            this.findViewById<TextView>(R.id.tv_phone).text = bean.phone.toStringFormat()
            with(this.findViewById<TextView>(R.id.tv_agree)) {
                // Only status 1 keeps the button enabled with "添加". Any other code gets a fixed
                // label, and unlisted codes such as 2 or 6 fall through to "已通过".
                if (bean.userStatus == 1) {
                    this.isEnabled = true
                    this.text = "添加"
                } else {
                    this.isEnabled = false
                    this.text = when (bean.userStatus) {
                        3 -> "已拒绝"
                        4 -> "已删除"
                        5 -> "已加入其他群组"
                        7 -> "已失效"
                        else -> "已通过"
                    }
                }
                click {
                    // Remember the row being audited; getDeptId and getUserId_2 read it when the
                    // presenter sends the audit.
                    selectedBean = mList[position]
                    tipPopup.apply {
                        show(it)
                        // Set after show because the shared popup still holds the previous row's
                        // text.
                        decorView.findViewById<TextView>(R.id.tv_notify_content).text = "${selectedBean?.realName.toStringFormat()}申请加入你的团队"
                    }
                }
            }

            // Tapping the row opens the member detail with 0 and this bean. The 200 ms debounce
            // drops repeated taps.
            setOnClickListener(DebouncedClickListener(200L) {
                MemberDetailActivity.start(getActivity(), 0, bean)
            })
        }
    }

    override fun getDeptId() = selectedBean?.deptId.toStringFormat()
    override fun getUserId_2() = selectedBean?.userId.toStringFormat()
    /**
     * A status of 2 shows the refusal toast and any other value shows approval. The list is then
     * reloaded from the presenter instead of being patched in place.
     */
    override fun auditSuccess(auditStatus: Int) {
        (if (auditStatus == 2) "已拒绝" else "已通过").showToastDefault()
        mPresenter?.requestTeamPersonList()
    }

    override fun getTeampersonList(response: ArrayList<TeampersonListBean>?) {
        // Cleared before the null check, so a null response leaves the list empty.
        mList.clear()
        response?.let { res ->
            res.forEach {
                // Keeps only the first pinyin head character, uppercased with Locale.ROOT so the
                // result does not depend on the device language. An empty head-character string
                // gives an empty letter.
                it.firstLetter =
                    Cn2Spell.getPinYinHeadChar(it.realName.toStringFormat()).take(1)
                        .uppercase(Locale.ROOT)

            }
            mList.addAll(res)
        }
        // A full notify is needed because the whole backing list was replaced.
        rvUtils.adapter.notifyDataSetChanged()
    }

    override fun loadData() {
        mPresenter?.requestTeamPersonList()
    }

    override fun SmartRefreshLayout.initRefreshLayout() {
        // 下拉刷新
        setOnRefreshListener(OnRefreshListener {
            // The spinner is closed after 200 ms, whether or not the request has finished.
            it.finishRefresh(200)
            mPresenter?.requestTeamPersonList()
        })
    }

    override fun setupTopBar(mTopBar: QMUITopBar) {
        mTopBar.setTitle("新的申请")
    }


    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun onDestroy() {
        // 刷新数据
        LiveEventBus.get("REFRESH_DATA_LIST", Int::class.java).post(0)
        super.onDestroy()
    }
}
