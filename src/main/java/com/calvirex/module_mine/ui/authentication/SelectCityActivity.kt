/*
 * Shows the city level of the picker. It reads a province bean from the EXTRA_PROVINCE_BEAN extra
 * and sets each city's province, city, filter type and selected flag from that bean and the cache.
 * When areaFilter is "3" the rows open the district screen; otherwise cities are ticked here and
 * confirmed.
 */
package com.calvirex.module_mine.ui.authentication

import android.view.View
import app.mine.area.AreaManageCache
import app.util.AppUtils
import com.calvirex.module_base.bean.AreaManageBean
import com.qmuiteam.qmui.widget.QMUITopBar

class SelectCityActivity : SelectAreaCommonActivity() {

    val bean: AreaManageBean by lazy {
        (intent.getSerializableExtra("EXTRA_PROVINCE_BEAN") ?: AreaManageBean()) as AreaManageBean
    }

    /**
     * With filter "3" the user must drill down to districts. Any other value, including null, lets
     * cities be chosen directly.
     */
    override fun getAreaType(): Int {
        return when(AreaManageCache.areaFilter){
            "3" -> 1
            else -> 0
        }
    }

    override fun initView(rootView: View) {
        // Level 1 makes confirm close the province screen and makes row clicks open
        // SelectAreaActivity.
        areaLevel = 1
        super.initView(rootView)
    }

    override fun loadData() {
        bean.citys?.let {
            it.forEach { city ->
                city.province = bean.name
                city.city = city.name
                city.selectAreaType = AppUtils.toSafeInt(this@SelectCityActivity, AreaManageCache.areaFilter, 2)
                city.isSelected = if (city.isExitInList(AreaManageCache.areaManageList)) 1 else 0
            }
            areaList.addAll(it)
        }
        rvUtils.adapter.notifyDataSetChanged()
    }

    override fun initTitleText(topBar: QMUITopBar) {
        topBar.setTitle("市")
    }
}
