/*
 * Collects one purchase-material entry through a cascade of selectors: device class, then material
 * category, then a material picked on a separate screen, which also fills in standard and brand,
 * plus a quantity calculator and a description. The presenter loads the device classes and
 * categories into mDeviceClassList and mMaterialsList, and it checks the input. Each selector
 * keeps its chosen index under tag R.id.first and its chosen bean under R.id.second. Choosing a
 * higher level clears every level below it. When the entry is valid, it is posted on LiveEventBus
 * under "ADD_PURCHASE" and the screen closes.
 */
package com.calvirex.module_project.ui.purchase

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dialog.ListBottomSheetBuilder
import app.storage.DecimalInputFilter
import app.cache.TextLengthWatcher
import app.purchase.approval.PurchaseSheetItemClickListener
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap
import app.util.click as clicks
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.DeviceClassBean
import com.calvirex.module_base.bean.MaterialBean
import com.calvirex.module_base.bean.MaterialInfoBean
import com.calvirex.module_base.bean.PurchaseMaterialBean
import com.calvirex.module_base.views.ModelCalcView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.AddPurchaseContract
import com.calvirex.module_project.mvp.presenter.AddPurchasePresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * Acts as the View of AddPurchaseContract, and the presenter calls back into getDeviceClasses,
 * getMaterialInfo, addToPurchaseApply and showError.
 */
class AddPurchaseActivity : BaseMvpActivity<AddPurchaseContract.View, AddPurchasePresenter>(), AddPurchaseContract.View {
    /**
     * 所属项目
     **/
    private val projectIdLazy by lazy { formatString(intent.getStringExtra("EXTRA_PROJECT_ID")) }

    /**
     * 设备类别列表
     **/
    private lateinit var mDeviceClassList: ArrayList<DeviceClassBean>


    /**
     * 材料列表
     **/
    private lateinit var mMaterialsList: ArrayList<MaterialInfoBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_add_purchase
    }

    /**
     * Wires every widget and then starts the device-class request, so the lists must exist before
     * any selector can be opened.
     */
    override fun initView(rootView: View) {
        setStatusBarDark()
        //标题
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            this.setTitle("添加")
            val leftImageButton = this.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            // A debounce of 200 ms keeps a double tap from finishing twice, and it exits with the
            // same slide-out animation as the other close paths.
            leftImageButton.setOnClickListener(DebouncedClickListener(200L) { finish(); overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right) })
        }
        findViewById<EditText>(R.id.et_input_value).apply {
            this.hint = "申请说明"
            // The 500-character cap on input matches the limit given to the counter watcher, so
            // the count shown never exceeds it.
            this.setNormalFilterLength(500)
            this.addTextChangedListener(TextLengthWatcher(this@AddPurchaseActivity.findViewById<TextView>(R.id.tv_input_count), 500))
        }
        findViewById<QMUIRoundButton>(R.id.btn_clear).clicks { finish(); overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right) }
        //选择设备
        findViewById<FormSingleSelector>(R.id.select_equipment).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                // Labels keep the order of mDeviceClassList, so a position in the sheet maps
                // straight to the bean at that index.
                val list = ArrayList<String>(mDeviceClassList.map { this@AddPurchaseActivity.formatString(it.deviceClassName) })
                this@AddPurchaseActivity.showPurchaseSheet(list, findViewById(R.id.select_equipment), mDeviceClassList) {
                    // Reads the bean the sheet stored on the selector, and falls back to an empty
                    // bean so the request still receives a formatted id.
                    val bean: DeviceClassBean = findViewById<FormSingleSelector>(R.id.select_equipment).getTag(R.id.second) as? DeviceClassBean
                            ?: DeviceClassBean()
                    // Category, material, standard and brand all depend on the device class, so
                    // any stale choices are wiped before the new categories load.
                    findViewById<FormSingleSelector>(R.id.select_class).clear()
                    findViewById<FormSingleSelector>(R.id.select_materials).clear()
                    findViewById<FormSingleSelector>(R.id.select_standard).clear()
                    findViewById<FormSingleSelector>(R.id.select_brand).clear()
                    // The reply arrives in getMaterialInfo, which replaces the contents of
                    // mMaterialsList.
                    mPresenter?.requestMaterialsInfo(this@AddPurchaseActivity.formatString(bean.deviceClassId))
                }
            }

        })
        //材料类目
        mMaterialsList = ArrayList()
        findViewById<FormSingleSelector>(R.id.select_class).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                val sbean = findViewById<FormSingleSelector>(R.id.select_equipment).getText()
                // Requires a device first, and an empty category list after that means the device
                // has no categories loaded.
                if (sbean.isNullOrEmpty()) this@AddPurchaseActivity.showToastDefault("请先选择所属设备", false) else {
                    if (mMaterialsList.isEmpty()) this@AddPurchaseActivity.showToastDefault("数据异常,请联系后台人员", false) else {
                        val list = ArrayList<String>(mMaterialsList.map { this@AddPurchaseActivity.formatString(it.materialClassName) })
                        this@AddPurchaseActivity.showPurchaseSheet(list, findViewById(R.id.select_class), mMaterialsList) {
                            findViewById<FormSingleSelector>(R.id.select_materials).clear()
                            findViewById<FormSingleSelector>(R.id.select_standard).clear()
                            findViewById<FormSingleSelector>(R.id.select_brand).clear()
                        }
                    }
                }
            }
        })

        findViewById<FormSingleSelector>(R.id.select_materials).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                // Uses the category bean stored by the category sheet, and an empty fallback bean
                // fails the id check below.
                val bean: MaterialInfoBean = findViewById<FormSingleSelector>(R.id.select_class).getTag(R.id.second) as? MaterialInfoBean
                        ?: MaterialInfoBean()
                if (findViewById<FormSingleSelector>(R.id.select_class).getText().isEmpty()) {
                    this@AddPurchaseActivity.showToastDefault("请先选择材料类目", false)
                } else {
                    if (bean.materialClassId.isNullOrEmpty()) {
                        this@AddPurchaseActivity.showToastDefault("数据异常,请后台人员", false)
                    } else {
                        // Request code 297 is the one onActivityResult accepts, and the current
                        // material bean is passed as EXTRA_SELECTED_ID so the picker can see the
                        // present choice.
                        val act = this@AddPurchaseActivity;act.startActivityForResult(Intent(act, MaterialSelectActivity::class.java)
                            .putExtra("EXTRA_MATERIAL_LIST_JSON", bean)
                            .putExtra("EXTRA_SELECTED_ID", this@AddPurchaseActivity.toStringFormatWrap(findViewById<FormSingleSelector>(R.id.select_materials).getTag(R.id.second))), 297)
                    }
                }

            }
        })


        //初始化计算器
        findViewById<ModelCalcView>(R.id.calc_num).apply {
            // Caps the calculator at 10000, and the same value, as a double, bounds what the
            // digit-only filter lets through.
            this.maxValue = 10000
            // The filter goes on the calculator's inner EditText, which is looked up through the
            // base module's id.
            mRootView.findViewById<EditText>(com.calvirex.module_base.R.id.et_calc_value).setFilters(arrayOf<InputFilter>(DecimalInputFilter("([0-9])*", maxValue.toDouble())))
        }
        // The presenter resets the form fields here, as opposed to closing the screen.
        findViewById<QMUIRoundButton>(R.id.btn_clear).clicks { mPresenter?.clearUserInput() }
        //立即申请
        findViewById<QMUIRoundButton>(R.id.btn_confirm).clicks { mPresenter?.checkUserInput() }

        // Must be created before requestDeviceClasses, because the callback clears this list and
        // refills it in place.
        mDeviceClassList = ArrayList()
        mPresenter?.requestDeviceClasses()

    }

    companion object {
        /**
         * Private extension in the companion, so only this class can open a sheet for a selector.
         */
        private fun AddPurchaseActivity.showPurchaseSheet(
            data: List<String>,
            clickableView: FormSingleSelector,
            list: MutableList<*>,
            clearExtraOperate: (() -> Unit)
        ) {
            // The last chosen index is passed as the preselection, and -1 is used when the
            // selector has never been chosen.
            val defaultMark: Int = (clickableView.getTag(R.id.first) ?: -1) as Int
            /**点击列表事件**/
            ListBottomSheetBuilder(this, data.toMutableList(), selectedIndex = defaultMark, mOnSheetItemClickListener = PurchaseSheetItemClickListener(clickableView, list, data, clearExtraOperate))
                .build().show()
        }
    }

    override fun getDeviceClasses(response: ArrayList<DeviceClassBean>?) {
        // Clears and refills in place, so a null response leaves the list empty and the next tap
        // on the category selector shows the data-error toast.
        this.mDeviceClassList.also { it.clear();response?.apply { it.addAll(this) } }
    }

    override fun getMaterialInfo(response: ArrayList<MaterialInfoBean>?) {
        this.mMaterialsList.also { it.clear();response?.apply { it.addAll(this) } }
    }

    /**
     * The success path: listeners on "ADD_PURCHASE" get the bean, then the screen closes with the
     * usual animation.
     */
    override fun addToPurchaseApply(purchaseMaterialBean: PurchaseMaterialBean) {
        LiveEventBus.get("ADD_PURCHASE", PurchaseMaterialBean::class.java).post(purchaseMaterialBean)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg, false)
    }

    /**
     * Derived once from the EXTRA_PROJECT_ID intent extra and passed through formatString.
     */
    override val projectId: String get() {
        return this.projectIdLazy
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored unless the data is non-null, the result code is RESULT_OK and the
        // request code is 297.
        if (data != null) if (resultCode == Activity.RESULT_OK && requestCode == 297) {
            val bean = (data.getSerializableExtra("EXTRA_CHOSED_MATERIAL") as? MaterialBean)
            if (bean != null) {
                findViewById<FormSingleSelector>(R.id.select_materials).apply {
                    this.setText(this@AddPurchaseActivity.formatString(bean.materialDataName))
                    // This bean is what the material selector later sends back as
                    // EXTRA_SELECTED_ID.
                    this.setTag(R.id.second, bean)
                }
                findViewById<FormSingleSelector>(R.id.select_standard).apply {
                    this.setText(this@AddPurchaseActivity.formatString(bean.materialModel))
                }
                findViewById<FormSingleSelector>(R.id.select_brand).apply {
                    this.setText(this@AddPurchaseActivity.formatString(bean.brand))
                }
            }
        }
    }


}
