/*
 * Shows a keyword search over teammates, lets the user mark at most one row, and sends an assign
 * request through the presenter. onSearch stores the keyword and asks the presenter for the list,
 * which comes back through getTeammateList; that method refills the shared results list, which
 * bindItem then draws row by row. When the save button fires postAppointManager, the managerId and
 * orderId getters expose the marked row's userId and the order id from the intent, and postSuccess
 * then shows a tip dialog. A REQUEST_ERROR bus event switches the empty view to a
 * connection-failed state whose retry repeats the last search.
 */
package com.calvirex.module_home.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.cache.GlideImageEngine
import app.storage.PinyinUtils as Cn2Spell
import app.util.dp2px as dip
import app.util.singleClick
import app.storage.DebouncedClickListener
import app.home.listener.DismissSearchTipTask
import com.calvirex.module_base.bean.TeammateInfoBean
import com.calvirex.module_base.common.CommonSearchActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.PmlistSearchContract
import com.calvirex.module_home.mvp.presenter.PmlistSearchPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import java.util.Locale

/* 项目经理列表搜索
 */
class PmlistSearchActivity : CommonSearchActivity<PmlistSearchContract.View, PmlistSearchPresenter, TeammateInfoBean>(),
    PmlistSearchContract.View {
    /**
     * Last keyword given to onSearch, kept so the error view's retry can rerun the same query; it
     * is empty before any search.
     */
    var keyWord: String = ""

    // 成功提示弹窗
    val successDialog: QMUITipDialog by lazy {
        // Built lazily on the first postSuccess and the same dialog is reused after that.
        QMUITipDialog.Builder(getActivity())
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
            .setTipWord("指派成功")
            .create()
    }

    /**
     * Read from the launching intent's EXTRA_ORDER_ID extra on first access and then cached for
     * orderId.
     */
    private val orderIdValue: String by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").toStringFormat()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pmlist_search
    }

    override fun initView(rootView: View) {
        findViewById<Button>(R.id.btn_save).run {
            setText("指派")
            setOnClickListener(DebouncedClickListener(200L) {
                presenter?.postAppointManager()
            })
        }
        findViewById<EmptyLayout>(R.id.empty_view).run {
            // The list starts in the no-data state until a result arrives.
            setErrorType(EmptyLayout.STATE_NO_DATA)
        }
        // The observer is bound to this activity's lifecycle, and the Int payload is ignored, so
        // any such event swaps in the connection-failed state and a retry that searches again with
        // keyWord.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this@PmlistSearchActivity, Observer {
            findViewById<EmptyLayout>(R.id.empty_view).run {
                setErrorType(EmptyLayout.STATE_connect_failed)
                setRetryListener {
                    presenter?.requesTeammateList(keyWord)
                }
            }
        })
        super.initView(rootView)
    }

    override fun bindItem(holder: EasyRVHolder, position: Int) {
        val data = results[position]
        holder.itemView.run {
            // Only the last row hides its separator; with 3 rows, positions 0 and 1 show it and
            // position 2 does not.
            findViewById<View>(R.id.bottom_line).visibility = if (position == results.lastIndex) View.GONE else View.VISIBLE
            // Rows without an avatar hide the image and show the firstLetter computed in
            // getTeammateList instead.
            if (data.avatar.toStringFormat().isEmpty()) {
                findViewById<ImageView>(R.id.iv_list_avatar).viewGone()
                findViewById<TextView>(R.id.tv_name_char).text = data.firstLetter
            } else {
                findViewById<ImageView>(R.id.iv_list_avatar).viewShow()
                GlideImageEngine.instance.loadRoundedImage(
                    getActivity(),
                    data.avatar.toStringFormat(),
                    findViewById(R.id.iv_list_avatar),
                    context.dip(40), context.dip(40), 10f
                )
            }
            findViewById<TextView>(R.id.tv_pm_name).text = data.realName.toStringFormat("-")
            findViewById<TextView>(R.id.tv_pm_phone).text = data.phone.toStringFormat("-")

            findViewById<ImageView>(R.id.iv_selected_status).setImageResource(
                if (data.isChosed) R.mipmap.icon_single_selected
                else R.mipmap.icon_single_unselected
            )
            // Clearing every row before marking this one keeps at most one row chosen, and the
            // full refresh redraws each row's selection icon.
            findViewById<Button>(R.id.btn_chose).singleClick {
                results.forEach {
                    it.isChosed = false
                }
                data.isChosed = true
                mRVUtils.adapter.notifyDataSetChanged()
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_pm_chose
    }

    override fun onSearch(keyWord: String) {
        this.keyWord = keyWord
        presenter?.requesTeammateList(keyWord)
    }

    override val managerId: String get() {
        // Gives an empty string when no row is chosen or the chosen row has no userId.
        return results.firstOrNull { it.isChosed }?.userId?.toStringFormatWrap() ?: ""
    }

    override val orderId: String get() {
        return orderIdValue
    }

    override fun getTeammateList(mData: ArrayList<TeammateInfoBean>?) {
        // The list is replaced, not appended. A null or empty result leaves results empty and shows
        // the empty state.
        results.clear()
        mData?.forEach {
            // take(1) keeps at most one character, and Locale.ROOT makes the upper-casing
            // independent of the device language.
            it.firstLetter = Cn2Spell.getPinYinHeadChar(it.realName.toStringFormat()).take(1)
                .toUpperCase(Locale.ROOT)
        }
        // A null list adds nothing, so results stay empty and the empty state below is shown.
        if (mData != null) results.addAll(mData)
        if (results.isEmpty()) {
            findViewById<EmptyLayout>(R.id.empty_view).run { showSearchEmpty() }
        } else {
            findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_HIDE_LAYOUT)
        }
        mRVUtils.adapter.notifyDataSetChanged()
    }

    override fun postSuccess(responseInfo: String?) {
        successDialog.show()
        // After 1000 ms, a DismissSearchTipTask for this activity runs on the main layout.
        findViewById<QMUIWindowInsetLayout>(R.id.qmui_main).postDelayed(DismissSearchTipTask(this), 1000L)
    }

    override fun showError(errMsg: String?) {
        // A null message shows nothing.
        errMsg?.showMessage()
    }

    /** What the retry click needs of this screen. */
    class TeammateAdapterCallback(val outer: PmlistSearchActivity)

}
