/*
 * Loads the area list from a bundled JSON asset, reading the file on the IO dispatcher and parsing
 * it with Gson into a list of AreaManageBean for the view.
 */
package com.calvirex.module_order.mvp.presenter

import android.content.Context
import app.mine.area.AreaManageListTypeToken
import com.calvirex.module_base.bean.AreaManageBean
import com.calvirex.module_order.mvp.contract.AreasFilterContract
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AreasFilterPresenter : AreasFilterContract.Presenter() {
    /**
     * 请求区域列表：省份来自应用自带的 district.json
     */
    override fun requestAreaList() {
        // The view must itself be a Context, or this cast throws before any dialog is shown.
        val context = view as Context
        view?.showWaitDialog()
        launchWithTryCatch({
            val json = withContext(Dispatchers.IO) {
                context.assets.open("district.json").bufferedReader().use { it.readText() }
            }
            val provinceList: ArrayList<AreaManageBean> = Gson().fromJson(json, AreaManageListTypeToken().type)
            view?.getAreaList(provinceList)
        }, {
            view?.hideWaitDialog()
            view?.showError(it)
        })
    }
}
