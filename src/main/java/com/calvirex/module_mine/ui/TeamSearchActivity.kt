/*
 * Searches teammates by keyword and lists them, showing a letter badge in place of a missing
 * avatar and a call button on each row. onSearch stores the keyword and asks the presenter for the
 * list. The presenter answers through getTeammateList, which replaces the shared results list,
 * sets each item's firstLetter and refreshes the adapter, after which bindItem draws each row from
 * results. Any int posted on the "REQUEST_ERROR" event bus switches the empty view to a
 * connection-failed state whose retry repeats the last keyword.
 */
package com.calvirex.module_mine.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cache.GlideImageEngine
import app.storage.PinyinUtils as Cn2Spell
import app.util.dp2px as dpToPx
import app.util.click as limitClick
import com.calvirex.module_base.bean.TeammateInfoBean
import com.calvirex.module_base.common.CommonSearchActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.TeamListContract
import com.calvirex.module_mine.mvp.presenter.TeamListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import java.util.Locale

class TeamSearchActivity : CommonSearchActivity<TeamListContract.View, TeamListPresenter, TeammateInfoBean>(), TeamListContract.View {

    /**
     * Assigned first in initView, because the error observer and getTeammateList both use it, and
     * a lateinit read before assignment throws.
     */
    private lateinit var mEmptyView: EmptyLayout
    /**
     * Last submitted search text, kept so the retry button can repeat the same search.
     */
    var keyword = ""

    override fun getItemLayoutId(): Int = R.layout.item_team_list

    override fun getLayoutId(): Int = R.layout.activity_common_search

    override fun initView(rootView: View) {
        mEmptyView = findViewById<EmptyLayout>(R.id.empty_view)
        setStatusBarDark()
        super.initView(rootView)
        mEmptyView.setErrorType(EmptyLayout.STATE_NO_DATA)
        // The observer is tied to this activity's lifecycle, and every posted error code is
        // handled the same way.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java)
            .observe(this@TeamSearchActivity) { errorCode ->
                mEmptyView.setErrorType(EmptyLayout.STATE_connect_failed)
                // Retry runs the last search again
                mEmptyView.setRetryListener { onSearch(keyword) }
            }
    }

    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val item = results[pos]
        with(holder.itemView) {
            // The separator is hidden only on the final row, so with 3 results rows 0 and 1 show
            // it and row 2 does not.
            this.findViewById<View>(R.id.bottom_line).visibility =
                if (pos == results.lastIndex) View.GONE else View.VISIBLE
            // An empty avatar hides the image view and shows the precomputed first letter instead.
            if (item.avatar.toStringFormat().isEmpty()) {
                val civAvatar: ImageView = this.findViewById(R.id.iv_list_avatar)
                civAvatar.viewGone()
                val tvName: TextView = this.findViewById(R.id.tv_name_char)
                tvName.text = item.firstLetter
            } else {
                val civAvatar: ImageView = this.findViewById(R.id.iv_list_avatar)
                civAvatar.viewShow()
                // The avatar is loaded at 40dp square with a corner radius of 10.
                GlideImageEngine.instance.loadRoundedImage(
                    getActivity(),
                    item.avatar.toStringFormat(),
                    this.findViewById(R.id.iv_list_avatar),
                    dpToPx(context, 40),
                    dpToPx(context, 40),
                    10F
                )
            }
            val teamName: TextView = this.findViewById(R.id.tv_team_name)
            teamName.text = item.realName.toStringFormat("-")
            val postionValue: TextView = this.findViewById(R.id.tv_position_value)
            postionValue.text = item.position.toStringFormat("-")
            val callPhone: ImageView = findViewById(R.id.iv_call_phone)
            // Only a null phone shows the toast, so an empty but non-null number is still passed
            // to callPhone.
            callPhone.limitClick { item.phone?.let { this@TeamSearchActivity.callPhone(it) } ?: "电话号码不能为空".showToastDefault() }
        }
    }

    override fun onSearch(keyWord: String) {
        hideKeyboard()
        keyword = keyWord
        presenter?.requesTeammateList(keyWord.toStringFormat())
    }

    override fun getTeammateList(responInfo: ArrayList<TeammateInfoBean>?) {
        // A null response leaves the old results and views as they were.
        responInfo?.let { teammates ->
            results.clear()
            // The first letter comes from the pinyin head chars. take(1) yields an empty string
            // when there are none.
            teammates.forEach { item ->
                // Upper-case first pinyin letter of the name, shown when there is no avatar
                item.firstLetter = Cn2Spell.getPinYinHeadChar(item.realName.toStringFormat()).take(1)
                    .uppercase(Locale.ROOT)
            }
            results.addAll(teammates)
            // The empty state is chosen from the merged list, so an empty response shows the
            // search-empty view.
            if (results.isEmpty()) {
                mEmptyView.showSearchEmpty()
            } else {
                mEmptyView.decrementRetryCount()
            }
            // The whole list is replaced, so the full data set is refreshed instead of single
            // items.
            mRVUtils.adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun showError(errMsg: String?) = errMsg.showToastDefault()
}
