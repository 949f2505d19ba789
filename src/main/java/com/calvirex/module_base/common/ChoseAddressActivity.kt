/*
 * Lets the user pick a province, city and district from a wheel picker, type a street detail, and
 * hands both back to the caller as one comma-joined string under EXTRA_ADDRESS_DETAIL. Callers
 * launch it through start with startActivityForResult. An incoming address is split to prefill the
 * selector text and the detail field. Tapping the selector reads district.json from assets, parses
 * it into DistrictBean objects, fills the shared CityPicker lists and opens the picker at the
 * earlier choice. The picker's listener writes the three names into selectedAddress, which the
 * save button checks and then extends with the street text.
 */
package com.calvirex.module_base.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.cache.CitySelectionListener as AddressOptionsSelectListener
import app.cache.CityPicker
import app.util.AppUtils
import app.util.onDebouncedClick as setDebouncedClick
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.calvirex.module_base.R
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.bean.CityBean
import com.calvirex.module_base.bean.DistrictBean
import com.calvirex.module_base.views.form.FormSingleSelector
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONArray
import app.util.AppUtils.setMaxLength as setNormalFilterLength

class ChoseAddressActivity : NormalActivity() {
    /**
     * Parts of the incoming address; stays an empty list when none was passed, so the picker then
     * opens at its first entries.
     */
    lateinit var addressArray : List<String>
    /**
     * Read once from the launching intent; a missing extra becomes an empty string, which skips
     * the prefill below.
     */
    val oldAddress : String by lazy { intent.getStringExtra(EXTRA_ADDRESS_DETAIL) ?:"" }
    val titlePlaceholder :String? by lazy { intent.getStringExtra(TITLE_PLACEHOLDER) }
    /**
     * Holds "province,city,area" once a choice exists and is empty before that; save refuses while
     * it is empty and appends ",street" on success.
     */
    var selectedAddress :String =""

    override fun getLayoutId(): Int {
        return R.layout.activity_chose_address
    }

    companion object{

        const val EXTRA_ADDRESS_DETAIL ="EXTRA_ADDRESS_DETAIL"
        private const val TITLE_PLACEHOLDER = ""

        @JvmStatic
        fun start(ctx: Context, oldAddress: String, requestCode: Int, title: String) {
            val intent = Intent(ctx, ChoseAddressActivity::class.java)
                .putExtra(EXTRA_ADDRESS_DETAIL,oldAddress)
                .putExtra(TITLE_PLACEHOLDER,title)
            (ctx as Activity).startActivityForResult(intent, requestCode)
        }
    }

    override fun initView(rootView: View) {
        setStatusBarDark()

        //基础设置
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle(AppUtils.defaultIfEmpty(this,titlePlaceholder,"联系地址"))
        findViewById<QMUITopBarLayout>(R.id.topbar)
                .addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
                .setOnClickListener(object : android.view.View.OnClickListener{
                    override fun onClick(v: View?) {
                        finish()
                        // Back leaves with the same slide-out animation as a successful save.
                        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                    }
                })
        //地址输入框
        setNormalFilterLength(findViewById<EditText>(R.id.et_address_detail),50)
        //保存
        val save = findViewById<QMUIRoundButton>(R.id.btn_save)
        save.setDebouncedClick {
            // Checks run in order: a region must be chosen first, then the street text must be
            // non-empty. Either failure shows a toast and keeps the screen open.
            if (selectedAddress.isEmpty()){
                AppUtils.showToastDefault(this,"请选择省市区")
            }else if (findViewById<EditText>(R.id.et_address_detail).text == null
                    || findViewById<EditText>(R.id.et_address_detail).text.isNullOrEmpty()){
                AppUtils.showToastDefault(this,"请输入街道门牌信息")
            }else{
                // Example: selectedAddress "A,B,C" and detail "No. 5" give "A,B,C,No. 5". The
                // detail first passes through AppUtils.formatString. Four parts is the layout the
                // prefill below splits apart again.
                selectedAddress = "$selectedAddress,"+ AppUtils.formatString(this,findViewById<EditText>(R.id.et_address_detail).text.toString())
                setResult(RESULT_OK, Intent().putExtra(EXTRA_ADDRESS_DETAIL,selectedAddress))
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        }
        // Initialised here so the size check in the selector's click handler works even when no
        // old address was given.
        addressArray = ArrayList<String>()
        if (oldAddress.isNotEmpty()){
            /**
             * 回显选择地址
             */
            addressArray = oldAddress.split(",", limit = 4)
            // Needs at least four comma-separated parts in oldAddress, or indexing throws; the
            // fourth part keeps the whole street detail, commas included.
            selectedAddress = addressArray[0] +',' + addressArray[1] +',' + addressArray[2]
            // The selector shows the three names run together without separators, while
            // selectedAddress keeps the commas.
            findViewById<FormSingleSelector>(R.id.select_address).setText(addressArray[0] + addressArray[1]+addressArray[2])
            findViewById<EditText>(R.id.et_address_detail).setText(addressArray[3])
        }
        findViewById<FormSingleSelector>(R.id.select_address).setmTvTitle(AppUtils.defaultIfEmpty(this,titlePlaceholder,"联系地址"))
        findViewById<FormSingleSelector>(R.id.select_address).setListener(object : FormSingleSelector.OnDetailClickListener{
            override fun onClick() {
                var province = ""
                var city = ""
                var area = ""
                // Only a prefilled address makes addressArray longer than one element, so only
                // then does the picker start at the old names.
                if (addressArray.size >1) {
                    province = addressArray[0]
                    city = addressArray[1]
                    area = addressArray[2]
                }
                val context = getActivity()
                // The selector's inner text view is handed to the picker's selection listener.
                val textView = findViewById<FormSingleSelector>(R.id.select_address).findViewById<View>(R.id.tv_data) as TextView

                //读取省市区数据
                val stringBuilder = StringBuilder()
                try {
                    val assets: AssetManager = context.assets
                    // Lines are appended without newlines, which still yields valid JSON text. If
                    // reading fails, result stays empty, JSONArray then throws, the catch below
                    // swallows it, and provinces ends up empty.
                    val reader = BufferedReader(InputStreamReader(assets.open("district.json")))
                    reader.use {
                        while (true) {
                            val line = it.readLine() ?: break
                            stringBuilder.append(line)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                val result = stringBuilder.toString()
                val provinces = ArrayList<DistrictBean>()
                try {
                    val data = JSONArray(result)
                    val gson = Gson()
                    for (i in 0 until data.length()) {
                        // Each array element is converted back to a JSON string so Gson can map it
                        // onto a DistrictBean.
                        val bean = gson.fromJson(data.optJSONObject(i).toString(), DistrictBean::class.java)
                        provinces.add(bean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The picker data lives in CityPicker's shared fields rather than in this
                // activity.
                CityPicker.districts = provinces
                // Entry i of citiesByDistrict and areaTree belongs to province i; each
                // areaTree entry holds one area list per city.
                for (i in 0 until provinces.size) {
                    val cityList = ArrayList<CityBean>()
                    val areaList = ArrayList<ArrayList<DistrictBean>>()
                    // Every province must carry a non-null citys list and every city a non-null
                    // areas list, or the !! throws NullPointerException.
                    cityList.addAll(provinces[i].citys!!)
                    for (j in 0 until provinces[i].citys!!.size) {
                        val areas = ArrayList<DistrictBean>()
                        areas.addAll(provinces[i].citys!![j].areas!!)
                        areaList.add(areas)
                    }
                    CityPicker.citiesByDistrict.add(cityList)
                    CityPicker.areaTree.add(areaList)
                }

                //定位已选省市区，找不到时默认第一项
                var position1 = 0
                var position2 = 0
                var position3 = 0
                if (province.isNotEmpty()) {
                    // indexOfLast picks the last match if names repeat. A name that is not found
                    // gives -1 and falls back to 0. The city is then searched in that fallback
                    // province's cities.
                    position1 = CityPicker.districts.indexOfLast { it.name == province }
                    if (position1 < 0) {
                        position1 = 0
                    }
                    val cities = CityPicker.citiesByDistrict[position1]
                    position2 = cities.indexOfLast { it.name == city }
                    if (position2 < 0) {
                        position2 = 0
                    }
                    val areas = CityPicker.areaTree[position1][position2]
                    // An unmatched area keeps the initial position3 of 0.
                    val index = areas.indexOfLast { it.name == area }
                    if (index >= 0) {
                        position3 = index
                    }
                }

                // The wheel colours, size and line spacing are purely visual. setSelectOptions
                // opens the picker on the positions found above.
                val pickerView: OptionsPickerView<Any> = OptionsPickerBuilder(context, AddressOptionsSelectListener(textView))
                        .setTitleText("选择地址")
                        .setCancelColor(Color.parseColor("#666666"))
                        .setSubmitColor(Color.parseColor("#4bb66c"))
                        .setDividerColor(Color.parseColor("#ebedf2"))
                        .setTextColorCenter(Color.parseColor("#2f79f5"))
                        .setTextColorOut(Color.parseColor("#666666"))
                        .setContentTextSize(18)
                        .setLineSpacingMultiplier(2.0f)
                        .setSelectOptions(position1, position2, position3)
                        .setDecorView(context.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup)
                        .build()
                CityPicker.pickerView = pickerView
                // Three levels are passed: provinces, a city list per province, and an area list
                // per city.
                pickerView.setPicker(CityPicker.districts.toList(), CityPicker.citiesByDistrict.toList(), CityPicker.areaTree.toList())
                CityPicker.pickerView!!.show()
                // When CityPicker invokes this, the three names are stored comma-joined, which is
                // the form the save button expects.
                CityPicker.listener = object : CityPicker.OnCitySelectedListener{
                    override fun onSelected(province: String?, city: String?, area: String?) {
                        selectedAddress = "$province,$city,$area"
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
