/*
 * Lets the user search teammates by keyword, pick one, and assign the customers whose ids came
 * with the intent to that teammate. onSearch clears the results and the selection, then asks the
 * presenter for a list. getTeammateList fills results, gives each entry an initial letter, and
 * shows either the list or the empty view. bindItem draws each row and keeps a single checked row
 * in selectedIndex, which the save button reads to call doTransfer. On success, transferSuccess
 * shows a tip and, one second later, closes this screen and the related ones.
 */
package com.calvirex.module_customer.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import app.cache.GlideImageEngine
import app.storage.PinyinUtils
import app.storage.DebouncedClickListener
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.dp2px as dip
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.bean.TeammateInfoBean
import com.calvirex.module_base.common.CommonSearchActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.ChoseTeammateContract
import com.calvirex.module_customer.mvp.presenter.ChoseTeammatePresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.viewGone
import app.format.viewShow
import kotlinx.android.synthetic.main.activity_teamate_search.*
import kotlinx.android.synthetic.main.item_teamate_assign.view.*
import java.util.ArrayList
import java.util.Locale

class TeammateSearchActivity :
    CommonSearchActivity<ChoseTeammateContract.View, ChoseTeammatePresenter, TeammateInfoBean>(),
    ChoseTeammateContract.View {

    /**
     * Read from the intent only on first use and passed unchanged to doTransfer.
     */
    private val customerIds by lazy {
        formatString(intent.getStringExtra("EXTRA_CUSTOMER_IDS"))
    }
    /**
     * -1 means no row is chosen. onSearch resets it because an old index would point into a
     * different result list.
     */
    private var selectedIndex = -1
    /**
     * Kept so the retry listener reruns the same query.
     */
    var searchKeyword = ""

    override fun getLayoutId() = R.layout.activity_teamate_search

    override fun initView(rootView: View) {
        super.initView(rootView)
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
            empty_view.setErrorType(EmptyLayout.STATE_connect_failed)
            // Repeat the last search when the user retries
            empty_view.setRetryListener { onSearch(searchKeyword) }
        })
        findViewById<Button>(R.id.btn_save).apply {
            text = "分配"
            setOnClickListener(DebouncedClickListener(200L) {
                // Stops results from being indexed with -1 when nothing is selected.
                if (selectedIndex < 0) {
                    showToastDefault("请选择被分配成员")
                } else {
                    val teammate = results[selectedIndex]
                    presenter?.doTransfer(teammate.userId, customerIds)
                }

            })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, position: Int) {
        val item = results[position]

        holder.itemView.apply {
            // Hides the divider under the last row only.
            bottom_line.visibility = if (position == results.lastIndex) View.GONE else View.VISIBLE
            // Rows without an avatar show the initial letter computed in getTeammateList instead
            // of an image.
            if (formatString(item.avatar).isEmpty()) {
                viewGone(iv_list_avatar)
                tv_name_char.text = item.firstLetter
            } else {
                viewShow(iv_list_avatar)
                GlideImageEngine.instance.loadRoundedImage(getActivity(), formatString(item.avatar), iv_list_avatar, context.dip(40), context.dip(40), 10f)

            }
            tv_team_name.text = formatString(item.realName)
            cb_assign_chose.apply {
                // Recomputed on every bind because recycled rows keep their old checked state.
                isChecked = selectedIndex == position
                setOnClickListener(DebouncedClickListener(200L) {
                    selectedIndex = position
                    // A full refresh is needed so the previously checked row is redrawn unchecked.
                    rv_search_list.adapter?.notifyDataSetChanged()
                })
            }
        }
    }

    override fun getItemLayoutId() = R.layout.item_teamate_assign


    override fun onSearch(keyWord: String) {
        hideKeyboard()
        results.clear()
        selectedIndex = -1
        searchKeyword = keyWord
        presenter?.requesTeammateList(formatString(keyWord))
    }

    override fun getTeammateList(responInfo: ArrayList<TeammateInfoBean>?) {
        results.clear()
        responInfo?.let { list ->
            list.forEach {
                // Takes the first character of the initials, or "#" when they are empty,
                // upper-cased with Locale.ROOT. For example, initials "zs" give "Z" and empty
                // initials give "#".
                it.firstLetter = PinyinUtils.toInitials(formatString(it.realName)).ifEmpty { "#" }.substring(0, 1).uppercase(Locale.ROOT)
            }
            results.addAll(list)
        }
        // With a null or empty response, the empty view shows its no-data state in place of the
        // list.
        if (results.isEmpty()) empty_view.setErrorType(EmptyLayout.STATE_NO_DATA)
        else empty_view.hide()
        rv_search_list.adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    override fun transferSuccess(responseInfo: String?) {
        val dialog = QMUITipDialog.Builder(getActivity())
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
            .setTipWord("分配成功")
            .create()
        dialog.show()
        // The one-second delay keeps the success tip on screen before the dialog is dismissed and
        // the activities close.
        top_bar.postDelayed({
            dialog.dismiss()
            // Closes the other screens of the assignment flow so that finishing this one does not
            // return to them.
            AppManager.finishActivity(ManageSearchActivity::class.java)
            AppManager.finishActivity(CustomerManageActivity::class.java)
            AppManager.finishActivity(ChoseTeammateActivity::class.java)
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.pickerview_slide_out_bottom)
        }, 1000)
    }

    /** 持有成员搜索页，供重新搜索的回调读取 */
    class TeammateSearchHolder(val activity: TeammateSearchActivity)
}
