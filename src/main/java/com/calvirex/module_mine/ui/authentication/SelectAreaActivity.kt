/*
 * Shows the district level of the area picker. It reads a city bean from an intent extra, copies
 * the city and province names onto each child district, and marks districts already in
 * AreaManageCache.areaManageList as selected. The filled rows go into the base class's shared
 * areaList.
 */
package com.calvirex.module_mine.ui.authentication

import android.view.View
import app.mine.area.AreaManageCache
import app.util.AppUtils
import com.calvirex.module_base.bean.AreaManageBean
import com.qmuiteam.qmui.widget.QMUITopBar

class SelectAreaActivity : SelectAreaCommonActivity() {

    companion object {
        fun cityBeanExtraKey():String {
            return "EXTRA_CITY_BEAN"
        }
    }

    /**
     * Falls back to a new AreaManageBean when the extra is missing, so the screen still opens
     * instead of failing on the cast.
     */
    val bean: AreaManageBean by lazy {
        (intent.getSerializableExtra(cityBeanExtraKey()) ?: AreaManageBean()) as AreaManageBean
    }

    override fun getAreaType(): Int = 0

    override fun initView(rootView: View) {
        // Must be set before super.initView: the base confirm handler uses level 2 to close both
        // the province and the city screens.
        areaLevel = 2
        super.initView(rootView)
    }

    override fun loadData() {
        bean.areas?.let {
            it.forEach { area ->
                area.city = bean.name
                area.province = bean.province
                area.area = area.name
                area.selectAreaType = AppUtils.toSafeInt(this@SelectAreaActivity, AreaManageCache.areaFilter, 1)
                area.isSelected = if (area.isExitInList(AreaManageCache.areaManageList)) 1 else 0
            }
            areaList.addAll(it)
        }
        rvUtils.adapter.notifyDataSetChanged()
    }

    override fun initTitleText(topBar: QMUITopBar) {
        topBar.setTitle("区")
    }
}
