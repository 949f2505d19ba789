/*
 * Shows the teammates for one order and lets the user pick one of them as manager, then submits
 * that pick. initView sets up the list rows with single selection, wires the search, back and save
 * buttons, watches for request errors and then asks the presenter for the teammates.
 * getTeammateList fills mList, and managerId reads the pick back from the same beans. On success a
 * tip dialog is shown and a task is posted to run one second later.
 */
package com.calvirex.module_home.ui

import com.calvirex.module_base.views.EmptyLayout
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import app.cache.GlideImageEngine
import app.storage.DebouncedClickListener
import app.home.listener.DismissTipAndFinishTask
import app.home.listener.TeammateListClickListener
import app.storage.PinyinUtils as Cn2Spell
import app.storage.RecyclerHelper
import app.util.dp2px as dpToPx
import app.util.click as onLimitedClick

import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.TeammateInfoBean
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.PMListContract
import com.calvirex.module_home.mvp.presenter.PMListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import kotlinx.android.synthetic.main.activity_pm_list.*
import kotlinx.android.synthetic.main.item_pm_chose.view.*
import app.format.color

class PMListActivity : BaseMvpActivity<PMListContract.View, PMListPresenter>(),PMListContract.View {
    private lateinit var mRvUtils: RecyclerHelper
    /**
     * Read on first access from the launching intent's extra. The same value is passed on to the
     * search screen.
     */
    override val orderId: String by lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() }

    private lateinit var mList: ArrayList<TeammateInfoBean>
    lateinit var mTipDialog: QMUITipDialog
    override fun getLayoutId(): Int = R.layout.activity_pm_list

    override fun initView(rootView: View) {
        setStatusBarDark()

        top_bar.setTitle("PM列表")
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })


        layout_search.onLimitedClick{ mActivity.startActivity(Intent(mActivity,PmlistSearchActivity::class.java).putExtra("EXTRA_ORDER_ID",orderId)) }

        // Created before setup because the bind callback, getTeammateList and managerId all work
        // on this one list instance.
        mList= arrayListOf()
        mRvUtils= RecyclerHelper(rv_teamate_list)
        mRvUtils.setup(
            mList,
            RecyclerHelper.BindViewCallback { holder, i ->
            val item = mList[i]

            holder.itemView.run {
                // Only the last row hides its divider. With three items, row 2 has none while rows
                // 0 and 1 keep theirs.
                findViewById<View>(R.id.bottom_line).visibility= when(i){
                    mList.lastIndex->View.GONE
                    else->View.VISIBLE
                }

                // With no avatar, the row shows a blue block with the name's initial letter.
                // Otherwise it shows a 40dp image with rounded corners on a white background.
                if(item.avatar.formatString().isEmpty()){
                    fl_avatar_container.setBackgroundColor(this@PMListActivity.color(this@PMListActivity,R.color.color_2f79f5))
                    iv_list_avatar.viewGone()
                    findViewById<TextView>(R.id.tv_name_char).text=item.firstLetter
                }else{
                    fl_avatar_container.setBackgroundColor(this@PMListActivity.color(this@PMListActivity,R.color.color_white))
                    iv_list_avatar.viewShow()
                    // the shared image loader, created on first use
                    GlideImageEngine.instance.loadRoundedImage(mActivity,item.avatar.formatString(),iv_list_avatar,width = this.context.dpToPx(40),height = this.context.dpToPx(40),corners = 10f)
                    }
                tv_pm_name.text= item.realName.toStringFormat("-")
                tv_pm_phone.text= item.phone.toStringFormat("-")
                findViewById<ImageView>(R.id.iv_selected_status).setImageResource(if(item.isChosed) R.mipmap.icon_single_selected else R.mipmap.icon_single_unselected)

                // The selection lives in the beans, not in the views. Every flag is cleared and
                // then this row's flag is set, so at most one row is chosen. The full refresh then
                // redraws every selection icon.
                findViewById<Button>(R.id.btn_chose).onLimitedClick{
                    mList.forEach{
                        it.isChosed=false
                    }
                    item.isChosed=true

                    mRvUtils.adapter.notifyDataSetChanged()
                }

            }
        },
            RecyclerHelper.MultiCellCallback { 0 },
            R.layout.item_pm_chose
        )

        // Built once here and shown only in postSuccess.
        mTipDialog =  QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord("指派成功").create()
        findViewById<Button>(R.id.btn_save).run {
            text="指派"

            setOnClickListener(DebouncedClickListener(200L){
                // The save click uses whatever row is chosen at that moment; with none chosen,
                // managerId is empty.
                presenter?.postAppointManager()
            })
        }

        // Any REQUEST_ERROR event puts the empty view into its connect-failed state and attaches a
        // retry listener.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer<Int> {
            empty_view.setErrorType(EmptyLayout.STATE_connect_failed)
            empty_view.setRetryListener(TeammateListClickListener(TeammateAdapterCallback(this)))
        })

        // Requested only after the adapter exists, so getTeammateList can refresh it.
        presenter?.requesTeammateList()
    }

    /**
     * Returns the first chosen row's userId. If no row is chosen, or its userId is null, it
     * returns an empty string.
     */
    override val managerId: String
        get() = mList.find { it.isChosed }?.userId?.toStringFormatWrap() ?:""

    override fun getTeammateList(info: ArrayList<TeammateInfoBean>?) {
        // Clearing happens before the null check, so a null result leaves an empty list and the
        // empty view receives no data.
        mList.clear()
        if(info!=null){
            info.forEach {
                // Keeps only the first character of the pinyin initials, uppercased; empty
                // initials give an empty letter.
                it.firstLetter = Cn2Spell.getPinYinHeadChar(it.realName.formatString()).take(1).uppercase()

            }
            mList.addAll(info)
        }
        empty_view.setDataList(mList)
        mRvUtils.adapter.notifyDataSetChanged()

    }

    override fun postSuccess(responseInfo: String?) {
        mTipDialog.show()
        // The tip stays visible for 1000 ms before the posted task runs.
        mRootView.postDelayed(DismissTipAndFinishTask(this), 1000)
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    /** What the retry click needs of this screen. */
    class TeammateAdapterCallback(val outer: PMListActivity)

}
