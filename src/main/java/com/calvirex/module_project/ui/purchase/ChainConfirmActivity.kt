/*
 * Collects receiving details for a supply-chain purchase application (receiver name, phone,
 * requested arrival date, address and remark) and writes them into the PurchaseApplyInfoBean
 * passed in the intent. When launched as a reapply, the form is first prefilled from that bean.
 * The address lives in addressText as a comma-separated province,city,area,detail string, set
 * either by prefill or by the result from ChoseAddressActivity, and is split back into four fields
 * when the bean is built. Saving and submitting go through the presenter, whose applySuccess or
 * saveSuccess callbacks close this screen and related purchase screens and post a list-refresh
 * event.
 */
package com.calvirex.module_project.ui.purchase

import android.content.Intent
import android.view.View
import app.dialog.DialogHelper
import app.util.singleClick
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.PurchaseApplyInfoBean
import com.calvirex.module_base.common.ChoseAddressActivity
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ChainConfirmContract
import com.calvirex.module_project.mvp.presenter.ChainConfirmPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_chain_confirm.*
import app.format.toFormattedDate

class ChainConfirmActivity:BaseMvpActivity<ChainConfirmContract.View,ChainConfirmPresenter>(),ChainConfirmContract.View {
    /**
     * Holds the address in province,city,area,detail form with comma separators; while it is
     * empty, buildPurchaseApplyInfo leaves the bean's address fields as they were.
     */
    private var addressText = ""
    /**
     * Null when the intent carries no bean of this type; the form is then not prefilled and
     * buildPurchaseApplyInfo returns null.
     */
    val applyInfo by lazy {
        intent.getSerializableExtra("EXTRA_PURCHASE_APPLY_INFO") as? PurchaseApplyInfoBean
    }
    private val isReapply by lazy {
        intent.getBooleanExtra("EXTRA_IS_REAPPLY",false)
    }

    override fun getLayoutId() = R.layout.activity_chain_confirm

    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.setTitle("供应链采购")
        top_bar.addLeftImageButton(R.mipmap.icon_left_back,R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right)
        })
        et_input_expire.setNormalFilterLength(200)
        select_time.setListener(object :FormSingleSelector.OnDetailClickListener{
            override fun onClick() {
                // The picked date is written back to the selector in year-month-day form only.
                DialogHelper.createTimePickerInWindow(activity, { date, selectView ->
                    select_time.text = date.toFormattedDate("yyyy-MM-dd")
                },
                    BooleanArray(6) {
                        when (it) {
                            0 -> true
                            1 -> true
                            2 -> true
                            3,4,5 -> false
                            else -> false
                        }
                    }, select_time, "请求到货时间").show()
            }
        })
        select_address.setListener(object :FormSingleSelector.OnDetailClickListener{
            override fun onClick() {
                // 359 is the request code that onActivityResult checks for the returned address,
                // and the current addressText is passed along.
                ChoseAddressActivity.start(activity,addressText,359,"收货地址")
            }
        })
        btn_save.singleClick {
            // Saving passes 2 as submitOrSave, while submitting first asks the presenter to check
            // the input.
            presenter?.applyPurchaseInfo(2,buildPurchaseApplyInfo(2))
        }
        btn_submit.singleClick {
            presenter?.checkUserInput()
        }
        if (isReapply){
            val info = applyInfo
            if (info != null) {
                input_name.text = info.receivingGoodsName.formatString()
                input_phone.text = info.receivingGoodsPhone.formatString()
                select_time.text = info.oldestTime
                // comma-separated province,city,area,detail
                addressText =  info.receivingProvince.formatString()+
                    info.receivingCity.concatFormat (",")+
                    info.receivingArea.concatFormat (",")+
                    info.receivingDetail.concatFormat (",")
                // The shown address joins the same four parts with no separators, whereas
                // addressText keeps the commas so it can be split again later.
                select_address.text =info.receivingProvince.formatString()+
                        info.receivingCity.formatString()+
                        info.receivingArea.formatString()+
                        info.receivingDetail.formatString()
                et_input_expire.setText(info.receivingRemark.formatString())
            }
        }

    }

    override fun showError(errMsg: String?) {
        errMsg.showToast()
    }
    /**
     * Mutates the intent's bean in place with the current form values and returns that same
     * instance, or null when there is none.
     */
    fun buildPurchaseApplyInfo(submitOrSave:Int): PurchaseApplyInfoBean?{
        val info = applyInfo
        if (info != null){
            info.submitOrSave = submitOrSave
            info.receivingGoodsName = input_name.text.formatString()
            info.receivingGoodsPhone = input_phone.text.formatString()
            info.oldestTime = select_time.text.formatString()
            if (addressText.isNotEmpty()) {
                // limit = 4 keeps any further commas inside the detail part, so "P,C,A,Room
                // 1,Floor 2" gives P, C, A and "Room 1,Floor 2".
                val address =addressText.split(",", limit = 4)
                info.receivingProvince = address[0]
                info.receivingCity = address[1]
                info.receivingArea = address[2]
                info.receivingDetail = address[3]
            }
            info.receivingRemark = et_input_expire.text.toStringFormatWrap()
        }
        return applyInfo
    }

    override fun applySuccess() {
        "已提交".showToast()
        // A submit closes both the application and detail screens, and posting 0 on the refresh
        // key lets purchase lists reload.
        AppManager.finishActivity(ChainApplyActivity::class.java)
        AppManager.finishActivity(PurchaseApplyDetailActivity::class.java)
        LiveEventBus.get("REFRESH_CHURCHASE_LIST", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right)
    }

    override fun saveSuccess() {
        "已保存".showToast()
        // Only a reapply has a detail screen to close after saving.
        if (isReapply){
            AppManager.finishActivity(PurchaseApplyDetailActivity::class.java)
        }
        AppManager.finishActivity(ChainApplyActivity::class.java)
        LiveEventBus.get("REFRESH_CHURCHASE_LIST", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, and an empty returned address leaves the previous choice
        // untouched.
        if (resultCode == -1 && requestCode == 359){
            val address = data!!.getStringExtra("EXTRA_ADDRESS_DETAIL").formatString()
            if (address.isNotEmpty()){
                addressText = address
                // The display drops the commas, so "P,C,A,D" shows as "PCAD".
                select_address.text =addressText.replace(",","")
            }

        }
    }
}
