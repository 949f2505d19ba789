/*
 * Shows the logged-in user's team member list and lets the user create or rename a team through a
 * full-screen popup. initView binds a list adapter to teamList, wires the buttons and two
 * LiveEventBus observers, then asks the presenter for the list with request type 0. The presenter
 * answers through getTeampersonList, editSuccess, postSuccess or showError. getTeampersonList
 * refills teamList in place and, when the request type is not 1, also sets the title and leader
 * controls. teamList is read by the row binder, getDeptId and the callbacks, so initView must run
 * before any of them.
 */
package com.calvirex.module_mine.ui.outsource

import com.calvirex.module_base.views.EmptyLayout
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.cache.CacheStore
import app.mine.outsource.OutsourceTeamPersonRequestClick
import app.storage.PinyinUtils as Cn2Spell
import app.storage.RecyclerHelper
import app.storage.DebouncedClickListener
import app.util.click as ClickDelay
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_base.bean.TeampersonListBean
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.OutsourceTeamContract
import com.calvirex.module_mine.mvp.presenter.OutsourceTeamPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import kotlinx.android.synthetic.main.activity_outsource_team.*
import kotlinx.android.synthetic.main.dialog_create_team.view.*
import kotlinx.android.synthetic.main.item_oursourc_list.view.*
import unnamed.OutsourceTeamAction
import java.util.Locale
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow
import app.format.viewGone
import app.util.viewGone

class OutsourceTeamActivity : BaseMvpActivity<OutsourceTeamContract.View, OutsourceTeamPresenter>(), OutsourceTeamContract.View {

    /**
     * Set only by getTeampersonList on requests whose type is not 1, and read by the row binder to
     * choose the mode passed to MemberDetailActivity.
     */
    private var isTeamLeader = false
    /**
     * Kotlin lazy reads the cache once on first use, so later changes to the cached login are not
     * seen here.
     */
    private val loginInfo: LoginInfoBean? by lazy {
        CacheStore.loginInfo.get() as LoginInfoBean?
    }

    /**
     * The adapter holds this same instance, so loads clear and refill it rather than assigning a
     * new list.
     */
    private lateinit var teamList: ArrayList<TeampersonListBean>

    private object SingleCellTypeResolver : RecyclerHelper.LayoutTypeResolver {

        // Every row gets type 0, so all rows use the single item layout.
        override fun setMultiCellView(type: Int) = 0

    }

    private class TeamItemBinder(private val activity: OutsourceTeamActivity) : RecyclerHelper.ItemBinder {

        override fun bind(holder: EasyRVHolder, position: Int) {
            // The binder reads activity.teamList at bind time, so rows always reflect the latest
            // refill.
            val memberInfo = activity.teamList[position]
            with(holder.itemView) {
                // With 3 members, position 2 is the last index and gets no divider.
                bottom_line.visibility = if (position == activity.teamList.lastIndex) View.GONE else View.VISIBLE
                activity.viewGone(iv_list_avatar)
                tv_name_char.text = memberInfo.firstLetter
                tv_team_name.text = with(activity) { memberInfo.realName.toStringFormat("-") }
                tv_position_value.text = with(activity) { memberInfo.phone.formatPhoneSplit() }
                iv_call_phone.ClickDelay {
                    // A null phone shows a toast instead of dialing.
                    memberInfo.phone?.let {
                        activity.callPhone(it)
                    } ?: run {
                        with(activity) { "电话号码不能为空".showToastDefault() }
                    }
                }
                setOnClickListener(DebouncedClickListener(200L) {
                    MemberDetailActivity.start(activity.mActivity, if (activity.isTeamLeader) 1 else 0, memberInfo)
                })
            }
        }

    }

    private lateinit var createTeamPopup: QMUIFullScreenPopup

    override fun getLayoutId(): Int {
        return R.layout.activity_outsource_team
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            .setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        tv_title.text = "我的团队"
        // Must be created before bindAdapter, because the binder and adapter both use this
        // instance.
        teamList = ArrayList()
        rvUtils = RecyclerHelper(rvf_outsource_list).apply {
            bindAdapter(teamList, TeamItemBinder(this@OutsourceTeamActivity), SingleCellTypeResolver, R.layout.item_oursourc_list)
        }
        createTeamPopup = QMUIFullScreenPopup(mActivity)
        btn_create.ClickDelay {
            showCreateTeamPopup(it)
        }
        btn_join.ClickDelay {
            mActivity.startActivity(Intent(mActivity, JoinActivity::class.java))
        }
        // The observer follows this activity's lifecycle. The error layout is skipped while
        // another activity covers this one or when the value is 1. Any other value, null included,
        // shows the connect-failed state with a retry listener.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
            if (isCoveredByAnotherActivity() || it != null && it.toInt() == 1) {
                //不刷新
            } else {
                with(empty_view) {
                    setErrorType(EmptyLayout.STATE_connect_failed)
                    setRetryListener(OutsourceTeamPersonRequestClick(this@OutsourceTeamActivity))
                }
            }
        })
        LiveEventBus.get("REFRESH_DATA_LIST", Int::class.java).observe(this, Observer {
            // Type 1 refreshes only the rows and leaves the title and leader buttons as they are.
            presenter?.requestTeamPersonList(1)
        })
        presenter?.requestTeamPersonList(0)
    }

    /**
     * An empty teamName means create mode, and a non-empty one means rename mode with the field
     * prefilled. Each call builds a new popup that replaces the one made in initView.
     */
    fun showCreateTeamPopup(anchorView: View, teamName: String = "") {
        val contentView = View.inflate(mActivity, R.layout.dialog_create_team, null)
        createTeamPopup = QMUIFullScreenPopup(mActivity)
        createTeamPopup.addView(contentView)
        contentView.tv_cancle.ClickDelay {
            createTeamPopup.dismiss()
        }
        val teamNameInput = contentView.et_dialog_input
        if (teamName.isNotEmpty()) {
            teamNameInput.setText(teamName)
        }
        teamNameInput.setNormalFilterLength(10)
        contentView.tv_confirm.ClickDelay {
            val formatName = teamNameInput.text.toStringFormatWrap()
            when {
                // An empty formatted name only shows a toast, and the popup stays open.
                formatName.isEmpty() -> {
                    "团队名称不可为空".showToastDefault()
                }
                teamName.isNotEmpty() -> {
                    presenter?.editTeamName(formatName)
                }
                else -> {
                    presenter?.postCreateTeam(formatName)
                }
            }
        }
        createTeamPopup.show(anchorView)
    }

    override fun editSuccess(teamName: String) {
        "已修改".showToastDefault()
        tv_title.text = teamName
        // The popup is dismissed only on success, so a failed rename leaves it open for another
        // try.
        createTeamPopup.dismiss()
    }

    override fun getDeptId(): String {
        // The dept id comes from the first member, or is empty before any member has loaded.
        return if (teamList.isEmpty()) "" else teamList[0].deptId.toStringFormat()
    }

    override fun getTeampersonList(response: ArrayList<TeampersonListBean>?, requestType: Int) {
        teamList.clear()
        response?.forEach {
            if (it.realName.toStringFormat().isNotEmpty()) {
                // The first character of the name's head-letter string is uppercased with
                // Locale.ROOT. Names that format to empty get "#" instead.
                it.firstLetter = Cn2Spell.getPinYinHeadChar(it.realName.toStringFormat()).substring(0, 1).toUpperCase(Locale.ROOT)
            } else {
                it.firstLetter = "#"
            }
        }
        // A null response counts as an empty list, which shows the empty view.
        teamList.addAll(response ?: ArrayList())
        if (teamList.isEmpty()) {
            viewShow(outsource_empty)
        } else {
            viewGone(outsource_empty)
            if (requestType != 1) {
                tv_title.text = teamList[0].name.toStringFormat()
                // The user is the leader if any member has isLeader 1 and a userId matching the
                // logged-in user's.
                isTeamLeader = teamList.any {
                    it.isLeader == 1 && it.userId.toStringFormat() == (loginInfo?.userId).toStringFormatWrap()
                }
                if (isTeamLeader) {
                    top_bar.addRightImageButton(R.mipmap.icon_add_list, R.id.iv_right_btn)
                        .setOnClickListener(DebouncedClickListener(200L, OutsourceTeamAction(1, this)))
                    top_bar.addRightImageButton(R.mipmap.icon_name_edit, R.id.iv_right_edit)
                        .setOnClickListener(DebouncedClickListener(200L, OutsourceTeamAction(0, this)))
                }
            }
            // Only a non-empty result decrements the empty layout's retry count.
            empty_view.decrementRetryCount()
        }
        rvUtils.adapter.notifyDataSetChanged()
        // Each load ends scrolled to the first row.
        rvUtils.scrollToIndex(0, teamList)
    }

    override fun postSuccess(teamName: String) {
        tv_title.text = teamName
        "创建成功".showToastDefault()
        createTeamPopup.dismiss()
        // Reloads with type 0, so the title and leader buttons are recomputed from the server's
        // list.
        presenter?.requestTeamPersonList(0)
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

}
