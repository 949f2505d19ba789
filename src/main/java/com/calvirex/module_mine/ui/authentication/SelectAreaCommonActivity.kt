/*
 * Base screen shared by the province, city and district pickers. initView builds the top bar and
 * copies the cache into oldSelectedList. It then binds areaList to the recycler through
 * AreaItemBinder and calls the subclass's loadData, which fills areaList and notifies the adapter.
 * getAreaType chooses the row style for each screen. Checkbox rows edit oldSelectedList, while
 * navigation rows open the next level. The confirm button appears only in checkbox mode. It writes
 * oldSelectedList back to the cache, posts it as JSON on the CHOSE_AREA_INFO bus and closes the
 * earlier picker screens.
 */
package com.calvirex.module_mine.ui.authentication

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.mine.area.AreaManageCache
import app.storage.RecyclerHelper
import app.util.AppUtils
import app.util.onSingleClick as singleClick
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.bean.AreaManageBean
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_mine.R
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.color

open class SelectAreaCommonActivity : NormalActivity() {

    /**
     * Recreated in initView before binding, so subclasses must add to this instance in loadData
     * and then notify the adapter.
     */
    lateinit var areaList: ArrayList<AreaManageBean>
    internal lateinit var rvUtils: RecyclerHelper
    // 0: province, 1: city, 2: district
    internal var areaLevel = 0
    /**
     * Working copy of the selection across every level. Row clicks change it, and it reaches
     * AreaManageCache only on confirm, so leaving with the back button discards this screen's
     * edits.
     */
    internal lateinit var oldSelectedList: ArrayList<AreaManageBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_common_select
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        initTitleText(topBar)
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        if (getAreaType() == 0) {
            topBar.addRightTextButton("完成", R.id.iv_right_btn).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
                setTextColor(color(this@SelectAreaCommonActivity,R.color.color_2e78f5))
            }.setOnClickListener(DebouncedClickListener(200L) {
                // Only rows of the current level count here. For example, districts kept in
                // oldSelectedList from an earlier visit do not satisfy the check if nothing on
                // this screen is ticked.
                val selectList = ArrayList<AreaManageBean>()
                areaList.forEach { bean ->
                    if (bean.isSelected == 1) {
                        selectList.add(bean)
                    }
                }
                if (selectList.isEmpty()){
                    AppUtils.showToastDefault(this@SelectAreaCommonActivity, "请选择服务地区", false)
                }else{
                    // Levels 1 and 2 sit on top of earlier picker screens, and these calls close
                    // those screens along with this one. Level 0 has nothing beneath it to close.
                    when(areaLevel){
                        2->{
                            AppManager.finishActivity(SelectProvinceActivity::class.java)
                            AppManager.finishActivity(SelectCityActivity::class.java)
                        }
                        1->{
                            AppManager.finishActivity(SelectProvinceActivity::class.java)
                        }
                    }
                    // The cache is replaced with the whole working copy, not with selectList.
                    // Entries picked on other screens are kept, and unticked ones are dropped.
                    AreaManageCache.areaManageList.clear()
                    AreaManageCache.areaManageList.addAll(oldSelectedList)
                    LiveEventBus.get("CHOSE_AREA_INFO", String::class.java).post(Gson().toJson(AreaManageCache.areaManageList));
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                }
            })
        }
        // Taken before loadData and before any row can be clicked, because the binder's click
        // handler adds to and removes from this list.
        oldSelectedList= ArrayList()
        oldSelectedList.addAll(AreaManageCache.areaManageList)
        rvUtils = RecyclerHelper(findViewById(R.id.rv_address_list))
        areaList = ArrayList()
        // The resolver returns getAreaType() for every index, so all rows on one screen share a
        // single type.
        rvUtils.bindAdapter(areaList, AreaItemBinder(this),
            RecyclerHelper.LayoutTypeResolver {
                getAreaType()
            },
            R.layout.item_chose_area, R.layout.item_select_area)
        loadData()
    }

    // 0: checkbox list with a confirm button, otherwise rows that open the next level
    open fun getAreaType() = 0

    open fun initTitleText(topBar: QMUITopBar) {}

    open fun loadData() {}

    /**
     * Reads owner.areaList and owner state when a row is bound or clicked, so it always sees the
     * activity's current list and level.
     */
    class AreaItemBinder(private val owner: SelectAreaCommonActivity) : RecyclerHelper.ItemBinder {
        override fun bind(holder: EasyRVHolder, index: Int) {
            val data  = owner.areaList[index]
            holder.itemView
                .apply {
                    if (owner.getAreaType() == 0){
                        findViewById<TextView>(R.id.tv_chose_vaule).text = data.name
                        findViewById<CheckBox>(R.id.cb_left_chose).isChecked = data.isSelected == 1
                        // Each tap flips the checkbox, stores the result as 1 or 0 in isSelected,
                        // and then adds the bean to oldSelectedList or removes it.
                        findViewById<Button>(R.id.btn_select).singleClick(click = {
                            findViewById<CheckBox>(R.id.cb_left_chose).isChecked = !findViewById<CheckBox>(R.id.cb_left_chose).isChecked
                            data.isSelected = if (findViewById<CheckBox>(R.id.cb_left_chose).isChecked) 1 else 0
                            if (findViewById<CheckBox>(R.id.cb_left_chose).isChecked){
                                owner.oldSelectedList.add(data)
                            }else{
                                // Removal matches on getComplexInfo() rather than identity. A bean
                                // copied from the cache is a different object from the row's bean,
                                // so matching by reference would miss it. Only the first match is
                                // removed.
                                if (data.isExitInList(owner.oldSelectedList)) {
                                    owner.oldSelectedList.find {
                                        it.getComplexInfo() == data.getComplexInfo()
                                    }?.let { owner.oldSelectedList.remove(it) }
                                }
                            }
                        })
                    }else{
                        findViewById<FormSingleSelector>(R.id.select_area_value).apply {
                            setmTvTitle(data.name)
                            setmOnItemClickListener {
                                // The district screen always returns type 0, so only levels 0 and
                                // 1 ever show navigation rows.
                                when(owner.areaLevel){
                                    0->{
                                        // The extra key must match the one SelectCityActivity
                                        // reads its bean from.
                                        owner.getActivity().startActivity(Intent(owner.getActivity(), SelectCityActivity::class.java).putExtra("EXTRA_PROVINCE_BEAN", data))
                                    }
                                    1->{
                                        owner.getActivity().startActivity(Intent(owner.getActivity(), SelectAreaActivity::class.java).putExtra(SelectAreaActivity.cityBeanExtraKey(), data))
                                    }
                                }
                            }
                        }
                    }

                }
        }
    }
}
