/*
 * Shows a multi-select list of provinces and returns the choices to whoever listens for them.
 * initView sets up the top bar, creates the shared list and binds it to the RecyclerView, then
 * asks the presenter for areas. getAreaList fills that list, marking names that came in through
 * the intent as chosen. Tapping a row flips its checkbox and the bean's flag. Pressing the done
 * button posts the whole list on the event bus and closes the screen.
 */
package com.calvirex.module_order.ui.competition

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.util.click as clickWithDebounce
import app.storage.RecyclerHelper
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.AreaManageBean
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.AreasFilterContract
import com.calvirex.module_order.mvp.presenter.AreasFilterPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import kotlinx.android.synthetic.main.activity_areas_filter.*
import app.format.color

class AreasFilterActivity : BaseMvpActivity<AreasFilterContract.View, AreasFilterPresenter>(), AreasFilterContract.View {

    // Names already chosen by the caller, passed in as a comma-separated list
    private val extraValues by lazy { intent.getStringExtra("EXTRA_INFO_BEAN").formatString().split(",") }
    /**
     * Shared by the adapter, getAreaList and the row click handlers; isChosed is 1 for a chosen
     * item and 0 otherwise.
     */
    lateinit var mList: ArrayList<ChoseItemBean>
    lateinit var mRVUtils: RecyclerHelper

    override fun getLayoutId() = R.layout.activity_areas_filter

    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.run {
            setTitle("省")
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
            addRightTextButton("完成", R.id.iv_right_btn).run {
                setTextColor(color(activity, R.color.color_2e78f5))
                setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
                setOnClickListener(DebouncedClickListener(200L) {
                    // The posted list holds every province, chosen or not, so receivers must
                    // filter on isChosed == 1 themselves.
                    LiveEventBus.get("MULTI_CHOSE_RESULT", MultiChoseBean::class.java).post(MultiChoseBean().apply {
                        itemList = mList
                    })
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                })
            }
        }
        // Must be set before requestAreaList runs, since getAreaList appends to this list and
        // would otherwise hit an uninitialized lateinit.
        mList = arrayListOf()
        mRVUtils = RecyclerHelper(rv_chose_list)
        mRVUtils.bindAdapter(mList, object : RecyclerHelper.ItemBinder {
            override fun bind(holder: EasyRVHolder, position: Int) {
                holder.itemView.apply {
                    val bean = mList[position]
                    findViewById<TextView>(R.id.tv_chose_vaule).text = bean.name
                    findViewById<CheckBox>(R.id.cb_left_chose).isChecked = bean.isChosed == 1
                    findViewById<Button>(R.id.btn_select).clickWithDebounce {
                        val cbLeftChose: CheckBox = findViewById(R.id.cb_left_chose)
                        cbLeftChose.isChecked = !cbLeftChose.isChecked
                        bean.isChosed = if (cbLeftChose.isChecked) 1 else 0
                    }
                }
            }
        }, RecyclerHelper.LayoutTypeResolver { 0 }, R.layout.item_areas_chose)
        presenter?.requestAreaList()
    }

    override fun getAreaList(mProvinceList: ArrayList<AreaManageBean>) {
        hideWaitDialog()
        mProvinceList.forEach {
            mList.add(ChoseItemBean().apply {
                name = it.name
                // Matching compares whole strings: with "A,B" passed in, province A gets 1 and C
                // gets 0.
                isChosed = if (extraValues.contains(it.name)) 1 else 0
            })
        }
        // Items are appended, so a second getAreaList call would add the provinces again.
        mRVUtils.adapter.notifyDataSetChanged()
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

}
