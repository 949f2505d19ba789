/*
 * Shows and edits a list of service areas, then reports the final list when the screen closes.
 * Saved areas arrive as a JSON extra and fill mList. Tapping Add opens SelectProvinceActivity, and
 * new picks come back as JSON on the CHOSE_AREA_INFO bus channel, replacing mList. The radio group
 * sets the shared AreaManageCache.areaFilter, and deletions remove entries from
 * AreaManageCache.areaManageList. onDestroy resets the filter, posts the cached list on
 * SERVICE_AREA_INFO and detaches the bus observer.
 */
package com.calvirex.module_mine.ui.authentication

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.storage.RecyclerHelper
import app.mine.area.AreaManageCache
import app.mine.area.AreaManageListTypeToken
import app.util.AppUtils.concatFormat
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.click as clicksWithPendingResult
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.AreaManageBean
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.AreaManagerContract
import com.calvirex.module_mine.mvp.presenter.AreaManagerPresenter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import kotlinx.android.synthetic.main.activity_area_manager.*
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

class AreaManageActivity : BaseMvpActivity<AreaManagerContract.View, AreaManagerPresenter>(),
    AreaManagerContract.View {

    private lateinit var mRVUtils: RecyclerHelper
    /**
     * Backing list for the adapter. It is replaced as a whole when a new selection arrives.
     */
    private lateinit var mList: ArrayList<AreaManageBean>
    private val savedAreaJsonLazy = lazy {
        // Raw JSON of previously saved areas passed in by the caller, run through formatString.
        formatString(intent.getStringExtra("EXTRA_AREA_SERVICE"))
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.setTitle("服务地区")
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(
            DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        )

        // Maps each level button to a filter code: area 3, city 2, province 1.
        rg_area_type.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_select_area -> {
                    AreaManageCache.areaFilter = "3"
                }
                R.id.rb_select_city -> {
                    AreaManageCache.areaFilter = "2"
                }
                R.id.rb_select_province -> {
                    AreaManageCache.areaFilter = "1"
                }
            }
        }

        // Set after the listener is attached, so the change fires it and the filter starts at 3.
        rb_select_area.isChecked = true

        mList = ArrayList()

        mRVUtils = RecyclerHelper(rv_area_list)
        mRVUtils.initAdapter(mList, { holder, position ->
            val area = mList[position]
            val itemView = holder.itemView
            val selectedValueTv = itemView.findViewById<TextView>(R.id.tv_selected_value)
            selectedValueTv.text = StringBuilder().append(formatString(area.province))
                .append(concatFormat(area.city, "-"))
                .append(concatFormat(area.area, "-"))
                .toString()
            val deleteItemIv = itemView.findViewById<ImageView>(R.id.iv_rigth_delete)
            deleteItemIv.clicksWithPendingResult {
                // Removes by the same position from the cached list as from the adapter, so both
                // lists must hold the same areas in the same order.
                AreaManageCache.areaManageList.removeAt(position)
                mRVUtils.removeByIndex(position, mList.size)

                // The empty hint follows the cached list, not mList.
                if (AreaManageCache.areaManageList.isEmpty()) {
                    viewShow(tv_empty_selected)
                } else {
                    viewGone(tv_empty_selected)
                }
            }
        }, { 0 }, R.layout.item_area_manage)

        val btnSave = findViewById<QMUIRoundButton>(R.id.btn_save)
        btnSave.text = "添加"
        btnSave.setOnClickListener(
            DebouncedClickListener(200L) {
                val context = getActivity()
                context.startActivity(
                    Intent(
                        context,
                        SelectProvinceActivity::class.java
                    )
                )
            }
        )

        // The hint is hidden and rows are added only when saved JSON was supplied.
        if (savedAreaJsonLazy.value.isNotEmpty()) {
            viewGone(tv_empty_selected)
            val savedAreas = Gson().fromJson<ArrayList<AreaManageBean>>(savedAreaJsonLazy.value, AreaListTypeToken().type)
            mList.addAll(savedAreas)
            mRVUtils.adapter.notifyDataSetChanged()
        }

        // observeForever is not tied to the lifecycle, so onDestroy must remove this observer.
        // Registering it after mList is assigned keeps the lateinit list ready for the first
        // event.
        LiveEventBus.get("CHOSE_AREA_INFO", String::class.java).observeForever(chooseAreaObserver)
    }

    /**
     * Each event replaces the whole list with the deserialized selection instead of appending to
     * it.
     */
    private val chooseAreaObserver = Observer<String> { result ->
        mList.clear()
        val chosenAreas = Gson().fromJson<ArrayList<AreaManageBean>>(result, AreaManageListTypeToken().type)
        mList.addAll(chosenAreas)
        tv_empty_selected.isVisible = mList.isEmpty()
        mRVUtils.adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.activity_area_manager

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    override fun onDestroy() {
        // Clears the shared filter so it does not keep this screen's level.
        AreaManageCache.areaFilter = ""
        // Posts the cached list as JSON, or an empty string when it holds no areas, so listeners
        // always receive a result on close.
        if (AreaManageCache.areaManageList.isNotEmpty()) {
            LiveEventBus.get("SERVICE_AREA_INFO", String::class.java).post(Gson().toJson(AreaManageCache.areaManageList))
        } else {
            LiveEventBus.get("SERVICE_AREA_INFO", String::class.java).post("")
        }
        LiveEventBus.get("CHOSE_AREA_INFO", String::class.java).removeObserver(chooseAreaObserver)
        super.onDestroy()
    }
}
