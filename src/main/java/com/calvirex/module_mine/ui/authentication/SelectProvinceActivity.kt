/*
 * Entry screen of the picker, at the province level. loadData reads the bundled district.json from
 * assets into one string and parses each array element with Gson into an AreaManageBean. It then
 * marks provinces already present in the cache. Filters "2" and "3" make rows open the city
 * screen; other values let provinces be ticked and confirmed here.
 */
package com.calvirex.module_mine.ui.authentication

import android.view.View
import app.mine.area.AreaManageCache
import app.util.AppUtils
import com.calvirex.module_base.bean.AreaManageBean
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBar
import org.json.JSONArray
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class SelectProvinceActivity : SelectAreaCommonActivity() {

    override fun getAreaType(): Int {
       return when(AreaManageCache.areaFilter){
            "2","3" -> 1
            else -> 0
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
    }

    override fun loadData() {
        val context = getActivity()
        // read the bundled district list from assets
        val stringBuilder = StringBuilder()
        // If reading fails, the builder stays empty or partial. The JSON parse below then throws
        // and is caught, leaving an empty list.
        try {
            val assets = context.assets
            val bufferedReader = BufferedReader(InputStreamReader(assets.open("district.json")))
            try {
                while (true) {
                    // Lines are joined without separators, which JSON parsing tolerates because
                    // the line breaks are only whitespace.
                    val line = bufferedReader.readLine() ?: break
                    stringBuilder.append(line)
                }
            } finally {
                bufferedReader.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val json = stringBuilder.toString()
        val manageList = ArrayList<AreaManageBean>()
        // One try covers the whole loop. A bad element at index 5 stops parsing there, but
        // provinces 0 to 4 are kept and shown.
        try {
            val jsonArray = JSONArray(json)
            val gson = Gson()
            for (i in 0 until jsonArray.length()) {
                manageList.add(
                    gson.fromJson(
                        jsonArray.optJSONObject(
                            i
                        ).toString(),
                        AreaManageBean::class.java
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        manageList.forEach {
            // Provinces carry their own name as the province field, which the city screen later
            // reuses as the parent name for each city.
            it.province = it.name
            it.selectAreaType = AppUtils.toSafeInt(this, AreaManageCache.areaFilter, 3)
            it.isSelected = if (it.isExitInList(AreaManageCache.areaManageList)) 1 else 0
        }
        areaList.addAll(manageList)
        rvUtils.adapter.notifyDataSetChanged()
    }

    override fun initTitleText(topBar: QMUITopBar) {
        topBar.setTitle("省")
    }

}
