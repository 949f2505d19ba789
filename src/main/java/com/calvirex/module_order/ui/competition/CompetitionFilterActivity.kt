/*
 * Lets the user build a competition filter from a price range, an order type, a set of system
 * categories and a set of provinces, pre-filled from the CompetitionFilterBean passed in the
 * intent. All wiring happens in initView. The form state lives in the views themselves plus the
 * choseProvinces list, and collectFilter reads it back into a fresh bean. The reset button always
 * posts that bean on the COMPETITION_FILTER LiveEventBus channel and finishes, and the confirm
 * button does the same once its price check passes. Province choices arrive as MULTI_CHOSE_RESULT
 * events and are drawn as chips by updateAreas, while each of the two FlowLayouts has its height
 * set from its own row computation through a posted Runnable.
 */
package com.calvirex.module_order.ui.competition

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import app.storage.InputUtils
import base.foundation.android.util.AdjustPaddingListener
import base.foundation.android.util.KeyboardHeightListener
import base.foundation.android.util.KeyboardUtils
import app.util.LogUtils
import common.util.ViewUtils as DisplayUtils
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.CompetitionFilterBean
import com.calvirex.module_base.bean.FilterType
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_base.views.FlowLayout
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.CompetitionFilterContract
import com.calvirex.module_order.mvp.presenter.CompetitionFilterPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import app.format.color

class CompetitionFilterActivity : BaseMvpActivity<CompetitionFilterContract.View, CompetitionFilterPresenter>(), CompetitionFilterContract.View {

    /**
     * Falls back to an empty CompetitionFilterBean when the intent carries no EXTRA_INFO_BEAN, so
     * every pre-fill step in initView reads from a non-null bean.
     */
    private val filterBean by lazy {
        (intent.getSerializableExtra("EXTRA_INFO_BEAN") ?: CompetitionFilterBean()) as CompetitionFilterBean
    }
    /**
     * Holds one inflated checkbox item per system category, in the order of the category list in
     * initView; the reset button and collectFilter both iterate it.
     */
    private lateinit var systemClassViews: ArrayList<View>
    private var systemClassMeasuredHeight = 0
    private val systemClassHandler = Handler(Looper.getMainLooper())
    /**
     * Counts onRowCompute callbacks for the system class FlowLayout; the count is only written to
     * the log.
     */
    private var systemClassInvalidCount = 0
    /**
     * Applies the last height reported by onRowCompute to the system class FlowLayout; it runs
     * from the main-thread handler after the compute callback has returned, not inside it.
     */
    private val systemClassHeightTask = Runnable {
        val layoutParamsSystemClass = findViewById<FlowLayout>(R.id.flow_system_class).layoutParams
        layoutParamsSystemClass.height = systemClassMeasuredHeight
        findViewById<FlowLayout>(R.id.flow_system_class).layoutParams = layoutParamsSystemClass

    }

    private val areasHandler = Handler(Looper.getMainLooper())
    private var areasMeasuredHeight = 0
    /**
     * Counts onRowCompute callbacks for the province chip FlowLayout; the count is only logged.
     */
    private var areasInvalidCount = 0
    /**
     * Same as systemClassHeightTask, for the province chip FlowLayout.
     */
    private val areasHeightTask = Runnable {
        val layoutParams = findViewById<FlowLayout>(R.id.flow_areas).layoutParams
        layoutParams.height = areasMeasuredHeight
        findViewById<FlowLayout>(R.id.flow_areas).layoutParams = layoutParams
    }
    /**
     * Provinces currently shown as chips; updateAreas rebuilds it, the area selector sends its
     * names to AreasFilterActivity, and collectFilter joins them into the bean.
     */
    private lateinit var choseProvinces: ArrayList<ChoseItemBean>

    override fun getLayoutId() = R.layout.activity_competition_filter

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            setTitle("筛选")
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        val window = activity.window
        val originalMode = window.attributes.softInputMode
        // Clears only the ADJUST_RESIZE bit and keeps the other soft input bits, so the window is
        // no longer in resize mode; the content child and its starting bottom padding go to
        // AdjustPaddingListener below.
        window.setSoftInputMode(originalMode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE.inv())
        val layout = window.findViewById<FrameLayout>(Window.ID_ANDROID_CONTENT)
        val contentChild = layout.getChildAt(0)
        val paddingBottom = contentChild.paddingBottom
        val screenHeight = intArrayOf(KeyboardUtils.getVisibleHeight(window))
        layout.viewTreeObserver.addOnGlobalLayoutListener(AdjustPaddingListener(window, screenHeight, contentChild, paddingBottom))
        // 键盘收起时校验最小金额与最大金额
        val keyboardListener = object : KeyboardUtils.OnKeyboardListener {
            override fun onKeyboardHeight(keyboardHeight: Int) {
                "isSoftInputVisible: ${KeyboardUtils.isSoftInputVisible(activity)}${log("\nkeyboardHeight: $keyboardHeight", "")}"
                // Validation runs only once the keyboard has closed and both fields hold text, and
                // only the focused field, treated as the one just edited, is cleared. For example,
                // min 500 and max 200 with focus on the min field shows the min warning and
                // empties min, leaving 200.
                if (!KeyboardUtils.isSoftInputVisible(activity)) {
                    if (findViewById<EditText>(R.id.et_mini_price).text.toStringFormatWrap().isNotEmpty() && findViewById<EditText>(R.id.et_max_price).text.toStringFormatWrap().isNotEmpty()) {
                        val miniPrice = findViewById<EditText>(R.id.et_mini_price).text.toStringFormatWrap().toBigDecimal()
                        val maxPrice = findViewById<EditText>(R.id.et_max_price).text.toStringFormatWrap().toBigDecimal()
                        when (activity.currentFocus?.id) {
                            R.id.et_mini_price -> {
                                // BigDecimal.compareTo returns -1 exactly when max is below min;
                                // equal values such as 100 and 100.00 compare as 0 and pass.
                                if (maxPrice.compareTo(miniPrice) == -1) {
                                    "最小金额不能大于最大金额".showToastDefault()
                                    findViewById<EditText>(R.id.et_mini_price).text.clear()
                                }
                            }
                            R.id.et_max_price -> {
                                if (maxPrice.compareTo(miniPrice) == -1) {
                                    "最大金额不能小于最小金额".showToastDefault()
                                    findViewById<EditText>(R.id.et_max_price).text.clear()
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        val window1 = activity.window
        val windowAttributeFlags = window1.attributes.flags
        // FLAG_LAYOUT_NO_LIMITS is cleared only if it is set, and the other window flags stay as
        // they were; the keyboard height listener is then built with the real screen height.
        if (windowAttributeFlags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0) {
            window1.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val layout1 = window1.findViewById<FrameLayout>(Window.ID_ANDROID_CONTENT)
        val realScreenHeight = intArrayOf(KeyboardUtils.getScreenHeight(window1))
        val contentViewInvisibleHeightPreviousContainer = KeyboardHeightListener(window1, realScreenHeight, keyboardListener)
        layout1.viewTreeObserver.addOnGlobalLayoutListener(contentViewInvisibleHeightPreviousContainer)
        layout1.setTag(-8, contentViewInvisibleHeightPreviousContainer)

        findViewById<EditText>(R.id.et_mini_price).setText(filterBean.minAmount.formatString())
        findViewById<EditText>(R.id.et_max_price).setText(filterBean.maxAmount.formatString())

        InputUtils.setFilter(findViewById<EditText>(R.id.et_mini_price), FilterType.YUAN)
        InputUtils.setFilter(findViewById<EditText>(R.id.et_max_price), FilterType.YUAN)

        // Order type codes 1 to 3 select their radio button, and any other non-empty code falls
        // back to the first; an empty code leaves nothing checked, which collectFilter reads back
        // as an empty string.
        if (filterBean.orderType.formatString().isNotEmpty()) {
            findViewById<RadioGroup>(R.id.rg_order_type).check(when (filterBean.orderType.formatString()) {
                "1" -> R.id.rb_type_one
                "2" -> R.id.rb_type_two
                "3" -> R.id.rb_type_three
                else -> R.id.rb_type_one
            })
        } else {
            findViewById<RadioGroup>(R.id.rg_order_type).clearCheck()
        }
        systemClassViews = arrayListOf()
        // Fixed category ids 1 to 13 with their labels; systemTypes stores the ids, not the
        // labels.
        val system = arrayListOf(Pair(1, "精密空调系统"), Pair(2, "装饰装修系统"), Pair(3, "机柜系统"),
                Pair(4, "新风系统"), Pair(5, "PDS系统"), Pair(6, "动力环境监控系统"), Pair(7, "供配电系统"),
                Pair(8, "KVM系统"), Pair(9, "安防系统"), Pair(10, "防雷接地系统"), Pair(11, "消防系统"),
                Pair(12, "排烟系统"), Pair(13, "UPS系统"))
        // systemTypes is a comma-separated id list, so "2,5" checks the categories with ids 2 and
        // 5; matching is by string, which is why each Int id is converted before contains.
        val filterType = if (filterBean.systemTypes.formatString().isEmpty()) arrayListOf<String>() else filterBean.systemTypes!!.split(",")
        system.map { pair ->
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val view = View.inflate(activity, R.layout.item_system_class, null)
            // The category id rides on the view tag, so collectFilter can rebuild the id list from
            // the checked boxes alone.
            view.setTag(R.id.first, pair.first)
            view.findViewById<CheckBox>(R.id.cb_type).apply {
                text = pair.second
                isChecked = filterType.contains(pair.first.toStringFormatWrap())
            }
            systemClassViews.add(view)
            findViewById<FlowLayout>(R.id.flow_system_class).addView(view, layoutParams)
        }
        findViewById<FlowLayout>(R.id.flow_system_class).setOnComputeListener(object : FlowLayout.OnRowComputeListener {
            override fun onRowCompute(compute: MutableMap<String, Int>) {
                LogUtils.log("mInvalidCount:$systemClassInvalidCount,totalMeasuredHeight:$systemClassMeasuredHeight")
                systemClassInvalidCount++
                systemClassMeasuredHeight = compute["allChildHeight"] ?: 0
                // A reported height of 0 is ignored, and the task is posted only when the height
                // would actually change.
                if (systemClassMeasuredHeight != 0 && findViewById<FlowLayout>(R.id.flow_system_class).height != systemClassMeasuredHeight) {
                    systemClassHandler.post(systemClassHeightTask)
                }
            }
        })
        // 区域选择
        findViewById<FormSingleSelector>(R.id.select_areas).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                // Current chips are sent to the area picker as one comma-joined string; two
                // provinces A and B become "A,B".
                val provinces = choseProvinces.joinToString(",") { it.name.formatString() }
                activity.startActivity(Intent(activity, AreasFilterActivity::class.java).putExtra("EXTRA_INFO_BEAN", provinces))
            }
        })
        findViewById<FlowLayout>(R.id.flow_areas).setOnComputeListener(object : FlowLayout.OnRowComputeListener {
            override fun onRowCompute(compute: MutableMap<String, Int>) {
                LogUtils.log("mInvalidCountAreas:$areasInvalidCount,totalMeasuredHeight:$areasMeasuredHeight")
                areasInvalidCount++
                areasMeasuredHeight = compute["allChildHeight"] ?: 0
                // Same guard as for the system class layout.
                if (areasMeasuredHeight != 0 && findViewById<FlowLayout>(R.id.flow_areas).height != areasMeasuredHeight) {
                    areasHandler.post(areasHeightTask)
                }
            }
        })
        findViewById<QMUIRoundButton>(R.id.btn_no).apply {
            val borderWidth = DisplayUtils.dp2px(context, 1)
            val borderColor = colorStateList(activity, R.color.color_list_2ef78f5)
            setStrokeData(borderWidth, borderColor)
            setTextColor(color(activity, R.color.color_2f79f5))
            text = "重置"
            setOnClickListener(DebouncedClickListener(200L) {
                // 移除所有选择
                systemClassViews.map { it.findViewById<CheckBox>(R.id.cb_type).isChecked = false }
                // 金额清空
                this@CompetitionFilterActivity.findViewById<EditText>(R.id.et_max_price).text.clear()
                this@CompetitionFilterActivity.findViewById<EditText>(R.id.et_mini_price).text.clear()
                // 单号类型清空
                this@CompetitionFilterActivity.findViewById<RadioGroup>(R.id.rg_order_type).clearCheck()
                // 区域选择清除，包含多选控件及单选控件
                this@CompetitionFilterActivity.findViewById<FormSingleSelector>(R.id.select_areas).setHint("全部")
                this@CompetitionFilterActivity.setTitle("")
                // choseProvinces is emptied before collectFilter, so the posted bean carries empty
                // provinces along with the other cleared fields.
                choseProvinces.clear()
                this@CompetitionFilterActivity.findViewById<FlowLayout>(R.id.flow_areas).removeAllViews()

                // With every field cleared, collectFilter yields empty strings for all five
                // properties, and the reset takes effect at once without the confirm button's
                // price check.
                val (minCountPrice, maxCountPrice, filterBean) = collectFilter()
                LiveEventBus.get("COMPETITION_FILTER", CompetitionFilterBean::class.java).post(filterBean)
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        findViewById<QMUIRoundButton>(R.id.btn_yes).apply {
            text = "筛选"
            setOnClickListener(DebouncedClickListener(200L) {
                val (minCountPrice, maxCountPrice, filterBean) = collectFilter()
                // Exactly one empty price blocks the submit with a toast, so min "" with max "100"
                // stops here. Both empty or both filled are posted. Whether min exceeds max is
                // checked only by the keyboard listener.
                if (minCountPrice.isEmpty() && maxCountPrice.isNotEmpty()) {
                    "最小金额不能为空".showToastDefault()
                } else if (minCountPrice.isNotEmpty() && maxCountPrice.isEmpty()) {
                    "最大金额不能为空".showToastDefault()
                } else {
                    LiveEventBus.get("COMPETITION_FILTER", CompetitionFilterBean::class.java).post(filterBean)
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                }
            })
        }

        // Must be created before updateAreas below, which clears and refills it.
        choseProvinces = arrayListOf()
        if (filterBean.provinces.formatString().isNotEmpty()) {
            arrayListOf<ChoseItemBean>().apply {
                // Stored province names become chosen items, so they are drawn by the same
                // updateAreas path that handles MULTI_CHOSE_RESULT events.
                addAll(filterBean.provinces!!.split(",").map { ChoseItemBean().apply { name = it.formatString();isChosed = 1 } })
            }.run {
                updateAreas(MultiChoseBean().apply { itemList = this@run })
            }
        }
        // Observed with this activity as lifecycle owner, so delivery to updateAreas follows this
        // screen's lifecycle.
        LiveEventBus.get("MULTI_CHOSE_RESULT", MultiChoseBean::class.java).observe(this,
                Observer { updateAreas(it) })
    }

    /**
     * 更新筛选区域：过滤已经选中的项，添加入已选择的列表内
     */
    internal fun updateAreas(bean: MultiChoseBean) {
        // Chips and the list are cleared first, so each result replaces the previous selection
        // instead of adding to it.
        findViewById<FlowLayout>(R.id.flow_areas).removeAllViews()
        choseProvinces.clear()
        // With at least one item whose isChosed is 1, the selector shows a summary text and one
        // chip per chosen item, in list order. Otherwise it shows empty text with the "全部" hint.
        if (bean.itemList!!.any { it.isChosed == 1 }) {
            findViewById<FormSingleSelector>(R.id.select_areas).setText("已选择")
            bean.itemList?.filter { it.isChosed == 1 }?.map { bean ->
                choseProvinces.add(bean)
                val layoutParamsChip = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val viewChip = View.inflate(activity, R.layout.item_project_contain, null)
                viewChip.findViewById<Button>(R.id.btn_project_contain).apply {
                    text = bean.name
                }
                findViewById<FlowLayout>(R.id.flow_areas).addView(viewChip, layoutParamsChip)
            }
        } else {
            choseProvinces.clear()
            findViewById<FormSingleSelector>(R.id.select_areas).setText("")
            findViewById<FormSingleSelector>(R.id.select_areas).setHint("全部")
        }
    }

    private fun collectFilter(): Triple<String, String, CompetitionFilterBean> {
        // Checked boxes keep the order of systemClassViews, so ids come out ascending; checking 11
        // and then 3 still gives "3,11".
        val systemTypeList = systemClassViews.filter { it.findViewById<CheckBox>(R.id.cb_type).isChecked }
        val systemTypeString = systemTypeList.joinToString(",") {
            it.getTag(R.id.first).toStringFormatWrap()
        }
        // Prices are returned as raw text without number parsing, so the confirm button can test
        // them for emptiness.
        val filterCompetitionMiniMoney = findViewById<EditText>(R.id.et_mini_price).text.toStringFormatWrap()
        val filterCompetitionMaxMoney = findViewById<EditText>(R.id.et_max_price).text.toStringFormatWrap()
        val filterChildrenOrder: String = when (findViewById<RadioGroup>(R.id.rg_order_type).checkedRadioButtonId) {
            R.id.rb_type_one -> "1"
            R.id.rb_type_two -> "2"
            R.id.rb_type_three -> "3"
            else -> ""
        }
        val filterProvinces = choseProvinces.map { it.name }.joinToString(",").formatString()
        // The two prices are returned on their own as well as inside the bean, so callers can
        // validate them without reading the bean.
        return Triple(filterCompetitionMiniMoney, filterCompetitionMaxMoney, CompetitionFilterBean().apply {
            systemTypes = systemTypeString
            minAmount = filterCompetitionMiniMoney
            maxAmount = filterCompetitionMaxMoney
            orderType = filterChildrenOrder
            provinces = filterProvinces
        })
    }

    override fun onDestroy() {
        // Pending height tasks are removed before destruction, so none runs findViewById on a
        // destroyed activity.
        systemClassHandler.removeCallbacks(systemClassHeightTask)
        areasHandler.removeCallbacks(areasHeightTask)
        super.onDestroy()
    }

    override fun showError(errMsg: String?) {
        // Errors reported through the view contract are shown as a toast.
        errMsg.showToastDefault()
    }
}
