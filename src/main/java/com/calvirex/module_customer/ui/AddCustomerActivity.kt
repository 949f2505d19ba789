/*
 * Shows a form for adding a new customer, or for editing one when the page type extra is anything
 * other than 1. In edit mode the customer bean passed in the intent fills the form through
 * getCustomerDetail. The activity keeps two pieces of state: the comma-separated address and the
 * bound company id. The address picker result, the company-chosen event, the unbind dialog and
 * contact mode all update them. Save hands the form to the presenter's checkFormInputInfo, and
 * sumitSuccess returns RESULT_OK to the caller and closes the screen.
 */
package com.calvirex.module_customer.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dialog.DialogHelper
import app.customer.callbacks.AddCustomerHost
import app.customer.callbacks.NoOpAction
import app.customer.callbacks.ResetCompanyBindingAction
import customer.fragment.listener.CustomerPagingState
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap
import app.util.onSingleClick
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.bean.CustomerInfoBean
import com.calvirex.module_base.common.ChoseAddressActivity
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.AddCustomerContract
import com.calvirex.module_customer.mvp.presenter.AddCustomerPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import app.util.AppUtils.viewGone
import app.format.toFormattedDate

/**
 * 新增客户和客户编辑
 */

class AddCustomerActivity :
    BaseMvpActivity<AddCustomerContract.View, AddCustomerPresenter>(),
    AddCustomerContract.View {
    companion object {
        @JvmStatic
        fun startForResult(ctx: Fragment, isContacts: Boolean) {
            val intent = Intent(ctx.activity, AddCustomerActivity::class.java)
            intent.putExtra("EXTRA_IS_CONTACT", isContacts)
            ctx.startActivityForResult(intent, 4648)
        }
    }

    /**
     * A missing extra gives 1, the add mode; callers that want edit mode must put a different int
     * under this exact key.
     */
    private val pageTypeLazy by lazy { intent.getIntExtra("EXTAR_PAGE_TYPE", 1) }
    private val isContactLazy by lazy {
        intent.getBooleanExtra(
            "EXTRA_IS_CONTACT",
            false
        )
    }
    /**
     * Falls back to an empty bean when no customer is passed, so getCustomerDetail is never handed
     * null from here.
     */
    val customerInfoLazy by lazy { (intent.getSerializableExtra("EXTRA_CUSTOMER_INFO") as CustomerInfoBean?) ?: CustomerInfoBean() }

    /**
     * Held as "province,city,area,detail"; this form is handed to the address picker, while the
     * screen shows it with the commas removed.
     */
    var address: String = ""
    /**
     * Empty or "0" means no company is bound; the binding button's click handler depends on this.
     */
    var companyId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_add_customer
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBar>(R.id.top_bar).setTitle(if (getPageType() == 1) "新增客户" else "客户编辑")
        findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            .setOnClickListener(DebouncedClickListener(200L) { it ->
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })

        // With no bound company open the company list, otherwise ask before unbinding
        findViewById<QMUIRoundButton>(R.id.btn_binding_company).onSingleClick {
            // With no bound company, the company list (binding type 1) opens. The chosen company
            // comes back through the "CHOSE_COMPANY_INFO" event observed below.
            if (companyId.isEmpty() || companyId == "0") {
                getActivity().startActivity(
                    Intent(getActivity(), BindingCommonActivity::class.java)
                        .putExtra("EXTRA_BINDING_TYPE", 1)
                )
            } else {
                // The confirm dialog is built on first use and then reused for later taps.
                unbindDialogLazy.show(it)
            }
        }

        (findViewById<FormSingleSelector>(R.id.select_birth_day)).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                DialogHelper.createTimePickerInWindow(
                    getActivity(),
                    callback = { date, _ ->
                        run {
                            (findViewById<FormSingleSelector>(R.id.select_birth_day)).setText(
                                toFormattedDate(date, "yyyy-MM-dd")
                            )
                        }
                    },
                    booleanArrayOf(true, true, true, false, false, false),
                    findViewById<FormSingleSelector>(R.id.select_birth_day),
                    "出生年月日"
                )!!.show()
            }
        })

        (findViewById<FormSingleSelector>(R.id.select_personal_address)).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                // 359: request code answered in onActivityResult
                ChoseAddressActivity.start(
                    getActivity(),
                    address,
                    359,
                    "客户个人地址"
                )
            }
        })

        findViewById<Button>(R.id.btn_save).apply {
            text = if (getPageType() == 1) "添加" else "保存"
            setOnClickListener(DebouncedClickListener(200L) {
                // Validation and submission are left to the presenter; if it is null the tap does
                // nothing.
                presenter?.checkFormInputInfo()
            })
        }

        // Only edit mode fills the form from the passed bean.
        if (getPageType() != 1) {
            getCustomerDetail(customerInfoLazy)
        }

        // Observed with this activity as lifecycle owner, so events arrive only while it is
        // active. The chosen company's id is read from its customerId field.
        LiveEventBus
            .get("CHOSE_COMPANY_INFO", CompanyInfoBean::class.java)
            .observe(this, object : Observer<CompanyInfoBean> {
                override fun onChanged(t: CompanyInfoBean) {
                    companyId = t.customerId.toString()
                    (findViewById<FormSingleSelector>(R.id.input_belong_department)).setText(t.customerName.toString())
                    findViewById<QMUIRoundButton>(R.id.btn_binding_company).text = "解除绑定"
                }

            })

        // Runs after the edit-mode prefill, so in contact mode the company id from
        // CustomerPagingState.keyword replaces any prefilled one, and the binding row is hidden.
        if (isContactLazy) {
            viewGone(findViewById(R.id.ll_binding_company))
            companyId = CustomerPagingState.keyword
        }
    }

    override fun getPageType(): Int {
        return pageTypeLazy
    }

    /**
     * A null bean leaves the form untouched.
     */
    override fun getCustomerDetail(resposeInfo: CustomerInfoBean?) {

        if (resposeInfo != null) {
            (findViewById<FormInputView>(R.id.input_personal_name)).setText(
                formatString(resposeInfo.customerName)
            )
            (findViewById<RadioButton>(R.id.rb_sex_female)).isChecked = resposeInfo.customerSex == 2
            (findViewById<FormInputView>(R.id.input_personal_phone)).setText(
                formatString(resposeInfo.customerPhone)
            )
            (findViewById<FormSingleSelector>(R.id.select_birth_day)).setText(
                formatString(resposeInfo.customerBirthday)
            )
            // Province "A", city "B", area "C" and detail "D" are stored as "A,B,C,D" but shown as
            // "ABCD".
            address = formatString(resposeInfo.customerProvice) + "," +
                    formatString(resposeInfo.customerCity) + "," +
                    formatString(resposeInfo.customerArea) + "," +
                    formatString(resposeInfo.customerDetail)
            (findViewById<FormSingleSelector>(R.id.select_personal_address)).setText(
                formatString(resposeInfo.customerProvice) +
                        formatString(resposeInfo.customerCity) +
                        formatString(resposeInfo.customerArea) +
                        formatString(resposeInfo.customerDetail)
            )

            // Without a company on the bean, companyId and the button label keep their current
            // values.
            if (resposeInfo.belongCompany != null) {
                findViewById<QMUIRoundButton>(R.id.btn_binding_company).text = "解除绑定"
                companyId = toStringFormatWrap(resposeInfo.belongCompany)
                (findViewById<FormSingleSelector>(R.id.input_belong_department)).setText(
                    formatString(resposeInfo.belongCompanyName)
                )
            }
        }

    }

    /**
     * Cancel runs NoOpAction; confirm runs ResetCompanyBindingAction, which gets this activity
     * wrapped in AddCustomerHost.
     */
    private val unbindDialogLazy by lazy {
        var v = View.inflate(getActivity(), R.layout.dialog_common_tip, null)
        v.findViewById<Button>(R.id.btn_cancel).text = "取消"
        v.findViewById<Button>(R.id.btn_save).text = "确定"
        DialogHelper.createConfirmPopup(getActivity(),
            v,
            "解除绑定后，无法使用合约付款进行下单",
            NoOpAction,
            ResetCompanyBindingAction(
                AddCustomerHost(this)
            )
        )
    }

    override fun getSex(): Int {
        // Any state other than male checked, including neither button checked, reports 2.
        return if ((findViewById<RadioButton>(R.id.rb_sex_male)).isChecked) 1 else 2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored. On RESULT_OK the address picker is expected to
        // return an intent, because data is force-unwrapped.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                359 -> {
                    // The picker returns the comma-separated form, for example "A,B,C,D", which is
                    // stored as-is and displayed as "ABCD".
                    address = formatString(
                        data!!.getStringExtra(
                            "EXTRA_ADDRESS_DETAIL"
                        )
                    )
                    (findViewById<FormSingleSelector>(R.id.select_personal_address)).setText(
                        address.replace(",", "")
                    )
                }
            }
        }
    }

    override fun showError(errMsg: String?) {
        // A null message is dropped without showing a toast.
        if (errMsg != null) {
            showToastDefault(errMsg)
        }
    }

    override fun sumitSuccess() {
        // The result is set before finish so the caller's onActivityResult sees RESULT_OK.
        this.setResult(RESULT_OK)
        finish()
        this.overridePendingTransition(R.anim.slide_still, R.anim.pickerview_slide_out_bottom)
    }


}
// class AddCustomerActivity
