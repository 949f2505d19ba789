/*
 * Builds a contract payment request screen: it shows the company passed in the launching intent
 * and lets the user switch between full and instalment payment. The user then picks percentages, a
 * weekly or monthly pay time and a start time before handing submission to
 * ContractPaymentPresenter. Chosen values live in view tags. The time-type tag decides which list
 * the pay-time picker offers. The pending item's first and second tag slots hold the full-mode and
 * instalment-mode values, so each radio switch swaps them back and forth. The outcome returns
 * through applySucces or showError.
 */
package com.calvirex.module_customer.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import app.dialog.DialogHelper
import app.dialog.ListBottomSheetBuilder2
import app.customer.callbacks.PartialPaymentToggleLambda
import app.customer.callbacks.PayTimeHost
import app.customer.callbacks.PayTimeSelectListener
import app.customer.callbacks.PaymentTypeHost
import app.customer.callbacks.PaymentTypeSelectListener
import app.customer.callbacks.TimeTypeSelectListener
import app.storage.DebouncedClickListener
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.singleClick
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.ContractPaymentContract
import com.calvirex.module_customer.mvp.presenter.ContractPaymentPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import app.util.AppUtils.setMaxLength as setNormalFilterLength
import app.format.toFormattedDate
import app.format.viewGone
import app.format.viewShow
import app.util.viewGone
import app.util.viewShow

class ContractPaymentActivity : BaseMvpActivity<ContractPaymentContract.View, ContractPaymentPresenter>(), ContractPaymentContract.View {

    /**
     * Falls back to an empty CompanyInfoBean when the intent has no EXTRA_COMPANY_INFO, so the
     * header fields below are still filled, with "-" passed as the placeholder.
     */
    val companyInfo: CompanyInfoBean by lazy {
        (intent.getSerializableExtra("EXTRA_COMPANY_INFO") ?: CompanyInfoBean()) as CompanyInfoBean
    }

    override fun getLayoutId() = R.layout.activity_contract_payment

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()

        findViewById<QMUITopBar>(R.id.top_bar).setTitle("合约付款申请")
        findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })

        val companyInfo = companyInfo
        findViewById<FormSingleSelector>(R.id.show_company_name).setText(companyInfo.toStringFormat(companyInfo.customerName, "-"))

        // Maps the stored type code to its label, so code "2" finds the 总包 pair; an unmatched code
        // yields null and the "-" placeholder is passed instead.
        findViewById<FormSingleSelector>(R.id.show_company_type).setText(companyInfo.toStringFormat(arrayListOf("厂家" to "1", "总包" to "2", "业主" to "3", "渠道商" to "4").find { it.second == companyInfo.formatText(companyInfo.companyType) }?.first, "-"))
        findViewById<FormSingleSelector>(R.id.show_company_address).setText(companyInfo.showCustomerAddress())

        // Only the two payment radio buttons are handled; each switch rewrites the pending row and
        // shows or hides the progress and ending rows.
        findViewById<RadioGroup>(R.id.rg_payment_type).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_payment_full -> showFullPaymentView(this)
                R.id.rb_payment_instalment -> showInstalmentPaymentView(this)
            }
        }

        //总金额
        val itemPending = findViewById<View>(R.id.item_pending)
        val etItemPercent = itemPending.findViewById<TextView>(R.id.tv_item_percent)
        // The screen starts in full-payment mode: the tag holds the bare number and the text holds
        // its percent form.
        etItemPercent.tag = "100"
        etItemPercent.text = "100%"

        //进度
        val itemProcess = findViewById<View>(R.id.item_process)
        itemProcess.findViewById<TextView>(R.id.tv_item_tag).text = "进度"
        itemProcess.findViewById<View>(R.id.tv_item_percent).singleClick(clickAction = { view ->
            showPercentPicker(this, view)
        })

        //尾款
        val itemEnding = findViewById<View>(R.id.item_ending)
        itemEnding.findViewById<TextView>(R.id.tv_item_tag).text = "尾款"
        itemEnding.findViewById<View>(R.id.tv_item_percent).singleClick(clickAction = { view ->
            showPercentPicker(this, view)
        })

        //付款时间
        findViewById<TextView>(R.id.select_time_type).run {
            // Defaults to weekly; the pay-time picker below reads this tag to choose its list.
            tag = "1"
            setOnClickListener(DebouncedClickListener(200L) {
                // The tag minus one is the preselected row, so tag "1" preselects 每周 at index 0;
                // -99 is the fallback argument given to safeInt.
                ListBottomSheetBuilder2(getActivity(), arrayListOf("每周" to "1", "每月" to "2"), listener = TimeTypeSelectListener(PaymentTypeHost(this@ContractPaymentActivity)), selectedIndex = this@ContractPaymentActivity.safeInt(this@ContractPaymentActivity.formatString(tag), -99) - 1).build().show()
            })
        }

        findViewById<TextView>(R.id.select_pay_time).run {
            tag = ""
            setOnClickListener(DebouncedClickListener(200L) {
                // Weekly mode offers the seven weekdays; any other time-type tag offers days 1 to
                // 28, a day number that exists in every month.
                val dataSource = if (this@ContractPaymentActivity.formatString(this@ContractPaymentActivity.findViewById<TextView>(R.id.select_time_type).tag) == "1") {
                    arrayListOf(
                            "星期一" to "1",
                            "星期二" to "2",
                            "星期三" to "3",
                            "星期四" to "4",
                            "星期五" to "5",
                            "星期六" to "6",
                            "星期天" to "7")
                } else {
                    arrayListOf<Pair<String, String>>().apply {
                        (1..28).forEach {
                            add("${it}日" to it.toString())
                        }
                    }
                }
                // The tag minus one again picks the preselected row, so a tag of "3" preselects
                // row 2; the listener is given the same list the sheet shows.
                ListBottomSheetBuilder2(getActivity(), dataSource, listener = PayTimeSelectListener(PayTimeHost(this@ContractPaymentActivity), dataSource), selectedIndex = this@ContractPaymentActivity.safeInt(this@ContractPaymentActivity.formatString(tag), -99) - 1).build().show()
            })
        }

        //生效时间
        findViewById<FormSingleSelector>(R.id.select_start_time).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                DialogHelper.createTimePickerInWindow(
                        ctx = getActivity(),
                        callback = { date, v ->
                            findViewById<FormSingleSelector>(R.id.select_start_time).setText(toFormattedDate(date, "yyyy-MM-dd HH:00"))
                        },
                        bools = booleanArrayOf(true, true, true, true, false, false),
                        selectView = findViewById<FormSingleSelector>(R.id.select_start_time),
                        title = "生效时间"
                )!!.show()
            }
        })

        //提交
        findViewById<View>(R.id.layout_submit).findViewById<Button>(R.id.btn_save).run {
            text = "提交"
            setOnClickListener(DebouncedClickListener(200L) {
                // If presenter is null the tap does nothing; validation and submission happen in
                // the presenter.
                presenter?.checkInput()
            })
        }

        val etAttach = findViewById<EditText>(R.id.et_apply_expire)
        // Caps the text at 200 characters.
        setNormalFilterLength(etAttach, 200)
    }

    override fun applySucces(resposeInfo: String?) {
        // RESULT_OK tells the caller the request went through before the screen closes with the
        // same slide-out animation as the back button.
        setResult(Activity.RESULT_OK)
        showToastDefault("提交成功")
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) = showToastDefault(errMsg)


    companion object {
        // Offers 0% to 100% in steps of 10 with values "0" to "10"; the view's tag is passed
        // straight through as the preselected index, with -1 as the safeInt fallback.
        fun showPercentPicker(activity: ContractPaymentActivity, view: View) {
            ListBottomSheetBuilder2(activity.getActivity(), arrayListOf<Pair<String, String>>().apply {
                (0..10).forEach {
                    add("${it * 10}%" to it.toString())
                }
            }, listener = PaymentTypeSelectListener(activity, view), selectedIndex = activity.safeInt(activity.formatString(view.tag), -1)).build().show()
        }

        //全款付款
        private fun showFullPaymentView(activity: ContractPaymentActivity) {
            val itemPending = activity.findViewById<View>(R.id.item_pending)

            itemPending.findViewById<TextView>(R.id.tv_item_percent).run {
                // Saves the instalment percent text in slot second before forcing 100%, so "30%"
                // is kept and comes back when instalment mode is chosen again.
                setTag(R.id.second, activity.formatString(text))
                text = "100%"
                tag = "100"
                singleClick(clickAction = PartialPaymentToggleLambda(activity))
            }

            itemPending.findViewById<TextView>(R.id.tv_item_tag).run {
                text = "总金额"
            }

            // The amount field follows the same swap: the instalment amount goes to slot second
            // and the full amount kept in slot first is restored.
            itemPending.findViewById<EditText>(R.id.et_item_expire).run {
                setTag(R.id.second, activity.formatString(text))
                setText(activity.formatString(getTag(R.id.first)))
            }

            // Full payment has no progress or ending rows.
            activity.viewGone(activity.findViewById<View>(R.id.item_process))
            activity.viewGone(activity.findViewById<View>(R.id.item_ending))
        }

        //分期付款
        private fun showInstalmentPaymentView(activity: ContractPaymentActivity) {
            val itemPending = activity.findViewById<View>(R.id.item_pending)

            itemPending.findViewById<TextView>(R.id.tv_item_percent).run {
                // This mirrors the full-payment swap: the current text, normally "100%", goes to
                // slot first and the saved instalment text returns. The tag drops the % sign, so
                // "30%" becomes "30".
                setTag(R.id.first, text)
                text = activity.formatString(getTag(R.id.second))
                tag = text.toString().removeSuffix("%")
                singleClick(clickAction = PartialPaymentToggleLambda(activity))
            }

            itemPending.findViewById<TextView>(R.id.tv_item_tag).run {
                text = "预付"
            }

            itemPending.findViewById<EditText>(R.id.et_item_expire).run {
                // Saves the full amount in slot first and restores the instalment amount from slot
                // second.
                setTag(R.id.first, activity.formatString(text))
                setText(activity.formatString(getTag(R.id.second)))
            }

            // Instalment mode brings back the progress and ending rows with whatever percentages
            // they last held.
            activity.viewShow(activity.findViewById<View>(R.id.item_process))
            activity.viewShow(activity.findViewById<View>(R.id.item_ending))
        }
    }

}
