/*
 * Shows a searchable list of groups and lets the user apply to join one. onSearch stores the
 * keyword and asks the presenter for matching groups. getOutsourceGroupList replaces the rows,
 * gives each a capital initial, and refreshes the list. bindItem draws each row and shows either
 * an apply button or a countdown. After a successful join, the same keyword is requested again so
 * the rows update.
 */
package com.calvirex.module_mine.ui.outsource

import android.annotation.SuppressLint
import android.view.View

import app.storage.PinyinUtils as Cn2Spell
import app.util.click
import app.util.AppUtils

import com.calvirex.module_base.bean.OutsourceGroupBean
import com.calvirex.module_base.common.CommonSearchActivity
import com.calvirex.module_base.views.CountDownTimeTextView
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.JoinContract
import com.calvirex.module_mine.mvp.presenter.JoinPresenter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

import kotlinx.android.synthetic.main.activity_join_search.*
import kotlinx.android.synthetic.main.item_join_list.view.*

import java.util.Locale

class JoinSearchActivity :
    CommonSearchActivity<JoinContract.View, JoinPresenter, OutsourceGroupBean>(),
    JoinContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_join_search
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
    }


    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val data = results[pos]
        holder.itemView.apply {
            val groupBean = results[pos]
            tv_name_char.text = groupBean.firstLetter
            tv_team_name.text = groupBean.name.showMaxLength(8, "...")
            tv_position_value.text =
                "${groupBean.realName.toStringFormat()} ${groupBean.phone.formatPhoneSplit()}"
            val isLeader = groupBean.userDeptStatus
            // The countdown path is taken only when joinTime is non-empty and userDeptStatus
            // equals 1. Every other row shows the apply button.
            if (groupBean.joinTime.toStringFormat().isNotEmpty() && isLeader == 1) {
                // Within one day of joinTime a countdown replaces the apply button
                if(AppUtils.msToDays(this@JoinSearchActivity, AppUtils.diffFromNow(this@JoinSearchActivity, groupBean.joinTime.toStringFormat().toLong())) < 1){
                    tv_apply.viewGone()
                    tv_count_down.viewShow()
                    // The timer gets one day (86,400,000 ms) minus the time elapsed since
                    // joinTime. For example, a join 10 hours ago (36,000,000 ms) leaves 50,400,000
                    // ms, which is 14 hours.
                    tv_count_down.setCountDownTime(
                        1000 * 60 * 60 * 24L -
                            AppUtils.diffFromNow(this@JoinSearchActivity, groupBean.joinTime.toStringFormat().toLong()),
                        object : CountDownTimeTextView.OnFinishListener {
                            override fun onFinish() {
                                tv_count_down.viewGone()
                                tv_apply.viewShow()
                            }
                        })
                    tv_count_down.countDownTimer.start()
                }else{
                    // Rows are recycled, so each branch must set both views again. Otherwise a row
                    // could keep another item's countdown.
                    tv_count_down.viewGone()
                    tv_apply.viewShow()
                }

            } else {
                tv_count_down.viewGone()
                tv_apply.viewShow()
            }
            // Tapping apply sends this row's deptId to the presenter. The result comes back
            // through joinSuccess or showError.
            tv_apply.click {
                presenter?.joinTheGroup(groupBean.deptId.toStringFormat())
            }

        }
    }

    override fun getItemLayoutId(): Int = R.layout.item_join_list


    /**
     * Holds the last query so joinSuccess can repeat it.
     */
    private var keyWord:String = ""
    override fun onSearch(keyWord: String) {
        this.keyWord = keyWord
        presenter?.requestOutsourceGroupList(keyWord)
    }

    override fun getOutsourceGroupList(responseInfo: java.util.ArrayList<OutsourceGroupBean>?) {
        // Clearing first drops rows from the previous search. A null response leaves the list
        // empty.
        results.clear()
        responseInfo?.let {
            for (info in it) {
                val firstName = info.name.toStringFormat()
                // take(1) keeps the first character, and an empty head-char result stays empty.
                var first = Cn2Spell.getPinYinHeadChar(firstName).take(1)
                // Locale.ROOT keeps the uppercasing the same whatever the device locale is.
                first =
                    first.toUpperCase(Locale.ROOT)
                info.firstLetter = first
            }
            results.addAll(it)
        }
        if (results.isEmpty()) {
            empty_view.setDataList(results)
        } else {
            empty_view.decrementRetryCount()
        }
        // Rows may be replaced or reordered, so the whole adapter is refreshed.
        rv_search_list.adapter?.notifyDataSetChanged()

    }

    override fun joinSuccess() {
        "已申请".showToastDefault()
        presenter?.requestOutsourceGroupList(keyWord)
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

}
