/*
 * Lets the user pick one teammate from a list loaded by the presenter and assign the customers
 * whose ids arrived in the starting intent to that teammate. initView binds the adapter over
 * mList, hooks up the search, save and error handlers, then asks for the list; the presenter
 * answers through getTeammateList, showError or transferSuccess. Row checkboxes and the save
 * button share one captured selection index, so only one row is checked at a time. After a
 * successful assignment, a tip dialog shows for one second, then this screen and two earlier
 * screens are closed.
 */
package com.calvirex.module_customer.ui

import com.calvirex.module_base.views.EmptyLayout
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button

import androidx.lifecycle.Observer

import app.cache.GlideImageEngine
import app.storage.PinyinUtils as Cn2Spell
import app.storage.RecyclerHelper
import app.storage.DebouncedClickListener
import app.util.dp2px as dpToPx
import app.util.onDebouncedClick

import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.TeammateInfoBean
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.ChoseTeammateContract
import com.calvirex.module_customer.mvp.presenter.ChoseTeammatePresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.viewGone
import app.format.viewShow

import kotlinx.android.synthetic.main.activity_chose_teamate.*
import kotlinx.android.synthetic.main.item_teamate_assign.view.*

import java.util.Locale

/**
 * @描述：分配客户-选择成员
 */
class ChoseTeammateActivity :
    BaseMvpActivity<ChoseTeammateContract.View, ChoseTeammatePresenter>(),
    ChoseTeammateContract.View {

    private val chooseType by lazy { intent.getIntExtra("EXTRA_CHOSE_TYPE", 1) }

    /**
     * Sent on to the search screen and to doTransfer unchanged.
     */
    private val customerIds by lazy { intent.getStringExtra("EXTRA_CUSTOMER_IDS").toStringFormat() }

    /**
     * The adapter holds this same instance, so getTeammateList refills it in place instead of
     * replacing it, and it must be assigned in initView before any callback reads it.
     */
    lateinit var mList: ArrayList<TeammateInfoBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_chose_teamate
    }

    companion object {
        @JvmStatic
        fun start(ctx: Activity, chosedIds: String) {
            ctx.startActivity(Intent(ctx, ChoseTeammateActivity::class.java).putExtra("EXTRA_CUSTOMER_IDS", chosedIds))
        }
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.setTitle("选择成员")
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            // The previous screen stays still while this one slides out to the right.
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })

        layout_search.onDebouncedClick {
            val ctx = activity
            ctx.startActivity(Intent(ctx, TeammateSearchActivity::class.java).putExtra("EXTRA_CUSTOMER_IDS", customerIds))
        }

        // The selected row index, captured by both the row binder and the save button; -1 means
        // nothing is selected yet.
        var teammatePosition = -1
        mList = arrayListOf()
        RecyclerHelper(rv_teamate_list).bindAdapter(
            mList,
            object : RecyclerHelper.ItemBinder {
                override fun bind(holder: EasyRVHolder, position: Int) {
                    val teammate = mList[position]
                    with(holder.itemView) {
                        // With no avatar, the image is hidden and the initials set in
                        // getTeammateList are shown instead.
                        if (teammate.avatar.toStringFormat().isEmpty()) {
                            viewGone(iv_list_avatar)
                            tv_name_char.text = teammate.firstLetter
                        } else {
                            viewShow(iv_list_avatar)
                            GlideImageEngine.instance.loadRoundedImage(
                                activity,
                                teammate.avatar.toStringFormat(),
                                iv_list_avatar,
                                context.dpToPx(40),
                                context.dpToPx(40),
                                10f
                            )
                        }
                        tv_team_name.text = teammate.realName.toStringFormat()
                        // The divider is hidden only on the last row: with 3 teammates, row 2 has
                        // none.
                        bottom_line.visibility = if (position == mList.lastIndex) View.GONE else View.VISIBLE
                        cb_assign_chose.run {
                            // The checked state is rebuilt from teammatePosition on every bind,
                            // which makes the list single-choice once the adapter redraws.
                            isChecked = teammatePosition == position
                            setOnClickListener(DebouncedClickListener(200L) {
                                // A full refresh rebinds every row, so the previously checked box
                                // is cleared.
                                teammatePosition = position
                                //更新数据
                                rv_teamate_list.adapter?.notifyDataSetChanged()
                            })
                        }
                    }
                }
            },
            object : RecyclerHelper.LayoutTypeResolver {
                // Every row uses view type 0, so item_teamate_assign is the only layout.
                override fun setMultiCellView(position: Int): Int {
                    return 0
                }
            },
            R.layout.item_teamate_assign
        )
        //选中分配人
        findViewById<Button>(R.id.btn_save).run {
            text = "分配"
            setOnClickListener(DebouncedClickListener(200L) {
                // Guards against saving while the index is still -1.
                if (teammatePosition < 0) {
                    "请选择被分配成员".showToastDefault()
                } else {
                    // The index is read against mList as it stands when the button is tapped.
                    presenter?.doTransfer(mList[teammatePosition].userId, customerIds)
                }
            })
        }

        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
            //请求错误
            empty_view.setErrorType(EmptyLayout.STATE_connect_failed)
            // The retry uses the same empty-string request as the first load.
            empty_view.setRetryListener { presenter?.requesTeammateList("") }
        })
        //调用成员列表接口
        presenter?.requesTeammateList("")
    }

    //获取成员列表
    override fun getTeammateList(responInfo: ArrayList<TeammateInfoBean>?) {
        // Clearing first keeps repeated loads from stacking duplicates; a null response leaves the
        // list empty.
        mList.clear()
        responInfo?.run {
            //取姓名拼音首字母的前两位
            forEach {
                val aToz = Cn2Spell.getPinYinHeadChar(it.realName.toStringFormat())
                // Keeps at most two head letters, uppercased with Locale.ROOT: head letters "abc"
                // become "AB", and a one-letter result stays one letter.
                it.firstLetter = aToz.take(2).toUpperCase(Locale.ROOT)
            }
            mList.addAll(responInfo)
        }
        //更新数据源
        empty_view.setDataList(mList)
        // The adapter reads mList directly, so this redraw is all it needs to pick up the new
        // contents.
        rv_teamate_list.adapter?.notifyDataSetChanged()
    }

    override fun showError(errMsg: String?) {
        // Server or network messages are shown only as a toast; the list is left unchanged.
        errMsg.showToastDefault()
    }

    /******************************** 成功分配回调 ********************************/
    override fun transferSuccess(responseInfo: String?) {

        val builder = QMUITipDialog.Builder(activity)
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
            .setTipWord("分配成功")
        val tipDialog = builder.create()
        tipDialog.show()

        //延时1s后关闭
        top_bar.postDelayed({
            tipDialog.dismiss()
            // Closes the earlier screens through AppManager, so finishing this one does not land
            // back on them.
            AppManager.finishActivity(ManageSearchActivity::class.java)
            AppManager.finishActivity(CustomerManageActivity::class.java)
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.pickerview_slide_out_bottom)
        }, 1000)
    }

    /** 持有选择成员页，供重新请求成员列表的回调读取 */
    class TeammateSearchHost(val activity: ChoseTeammateActivity)
}
