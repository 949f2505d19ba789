/*
 * Shows the list of outsourcing teams the user can apply to join, with a search entry and an apply
 * button on each row. initView sets up the top bar and search, binds teamList to a RecyclerHelper
 * adapter through JoinItemBinder, then asks the presenter for the list. The presenter answers
 * through getOutsourceGroupList, which refills teamList in place and refreshes the adapter, and
 * joinSuccess asks for the list again so the row states update. The binder reads teamList by
 * position, so teamList must be set in initView before any callback arrives.
 */
package com.calvirex.module_mine.ui.outsource

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.storage.PinyinUtils
import app.storage.RecyclerHelper
import app.util.AppUtils
import common.util.ViewUtils
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.OutsourceGroupBean
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.JoinContract
import com.calvirex.module_mine.mvp.presenter.JoinPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import kotlinx.android.synthetic.main.item_join_list.view.*
import java.util.Locale
import app.format.viewGone
import app.format.viewShow
import app.util.viewGone
import app.util.viewShow

/**
 * 申请加入外协团队列表
 */
class JoinActivity : BaseMvpActivity<JoinContract.View, JoinPresenter>(), JoinContract.View {

    /**
     * Reading this before initView runs throws UninitializedPropertyAccessException, since it is
     * lateinit.
     */
    lateinit var teamList: ArrayList<OutsourceGroupBean>

    override fun getLayoutId(): Int = R.layout.activity_join_team

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()
        //标题栏
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("所有团队")
        val imgLeftBack = topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        // Clicks closer together than 200 ms are ignored, so a double tap cannot finish the screen
        // twice.
        imgLeftBack.setOnClickListener(DebouncedClickListener(200L) {
            v -> finish()
            // Plays the slide-out-right exit animation after finish.
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        //搜索
        val viewSearch = findViewById<View>(R.id.view_search)
        val tvSearchHint = viewSearch.findViewById<TextView>(R.id.tv_search_hint)
        tvSearchHint.text = "负责人姓名/手机号码"
        viewSearch.setOnClickListener(DebouncedClickListener(200L) {
            v ->  activity.startActivity(Intent(activity, JoinSearchActivity::class.java)) })
        //初始化RV
        teamList = arrayListOf()
        rvUtils = RecyclerHelper(findViewById<RecyclerView>(R.id.rv_team_list))
        // The adapter gets this same list instance, so later updates must clear and refill it
        // rather than assign a new list.
        rvUtils.bindAdapter(teamList, JoinItemBinder(this),
                SingleItemViewType, R.layout.item_join_list)
        //获取团队列表
        mPresenter?.requestOutsourceGroupList()
    }

    /**
     * Only the children of the first group are shown. A null or empty response, or null children,
     * leaves the list empty and shows the empty layout. Each child's firstLetter is the first
     * character of its name's initials, uppercased with Locale.ROOT so the result does not depend
     * on the device locale.
     */
    override fun getOutsourceGroupList(responseInfo: ArrayList<OutsourceGroupBean>?) {
        teamList.clear()
        responseInfo?.let {
            if (it.isNotEmpty() && it[0].children != null){
                for (bean in it[0].children!!){
                    //首行字母
                    bean.firstLetter = PinyinUtils.toInitials(
                        AppUtils.formatString(this, bean.name)).take(1).toUpperCase(Locale.ROOT
                    )
                }
                teamList.addAll(it[0].children!!)
            }
        }
        //空布局
        findViewById<EmptyLayout>(R.id.empty_view).setDataList(teamList)
        rvUtils.adapter.notifyDataSetChanged()
        // Moves back to the top after each refresh.
        rvUtils.scrollToIndex(0, teamList)
    }

    override fun joinSuccess() {
        AppUtils.showToastDefault(this, "已申请")
        //刷新列表
        mPresenter?.requestOutsourceGroupList()
    }

    override fun showError(errMsg: String?) {
        AppUtils.showToastDefault(this, errMsg)
    }

    /**
     * Every position returns view type 0, so all rows use item_join_list.
     */
    object SingleItemViewType: RecyclerHelper.LayoutTypeResolver{
        override fun setMultiCellView(position: Int): Int {
            return 0
        }
    }

    class JoinItemBinder(private val activity: JoinActivity): RecyclerHelper.ItemBinder {
        override fun bind(holder: EasyRVHolder, position: Int) {
            val bean = activity.teamList[position]
            //name_char
            holder.itemView.tv_name_char.text = bean.firstLetter
            //name
            holder.itemView.tv_team_name.text = activity.showMaxLength(bean.name, 8, "...")
            //position
            holder.itemView.tv_position_value.text =
                "${AppUtils.formatString(activity, bean.realName)} ${AppUtils.formatPhoneSplit(activity, bean.phone)}"
            //加入时间
            val userDeptStatus = bean.userDeptStatus
            // The countdown applies only when joinTime is non-empty and userDeptStatus is 1.
            // joinTime is parsed as a Long, so a non-numeric value throws NumberFormatException.
            if (AppUtils.formatString(activity, bean.joinTime).isNotEmpty() && userDeptStatus==1){
                val diffTime = AppUtils.diffFromNow(activity, AppUtils.formatString(activity, bean.joinTime).toLong())
                //同意后24小时才可以再次申请
                if (AppUtils.msToDays(activity, diffTime) < 1){
                    activity.viewGone(holder.itemView.tv_apply)
                    activity.viewShow(holder.itemView.tv_count_down)
                    // The time left is 86,400,000 ms minus the time since joining. For example,
                    // joining 6 hours (21,600,000 ms) ago leaves 64,800,000 ms. When the timer
                    // ends it hides the countdown and shows the apply button again.
                    holder.itemView.tv_count_down.setCountDownTime((3600 *
                                24 * 1000) - (AppUtils.diffFromNow(activity,
                            AppUtils.formatString(activity, bean.joinTime).toLong())).toLong()) {
                        activity.viewGone(holder.itemView.tv_count_down)
                        activity.viewShow(holder.itemView.tv_apply)
                    }
                    holder.itemView.tv_count_down.countDownTimer.start()
                }else{
                    // Both visibilities are set on every path because row holders are recycled and
                    // may still hold a previous row's countdown state.
                    activity.viewGone(holder.itemView.tv_count_down)
                    activity.viewShow(holder.itemView.tv_apply)
                }
            }else{
                activity.viewGone(holder.itemView.tv_count_down)
                activity.viewShow(holder.itemView.tv_apply)
            }
            //申请
            ViewUtils.setDebouncedClick(holder.itemView.tv_apply) {
                // Sends the team's deptId to the presenter, and a successful join reloads the list
                // through joinSuccess.
                activity.mPresenter?.joinTheGroup(AppUtils.formatString(activity, bean.deptId))
            }
        }
    }
}
