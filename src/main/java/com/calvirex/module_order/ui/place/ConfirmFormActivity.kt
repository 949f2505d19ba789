/*
 * Collects the choices needed to confirm an order: entry date, invoice title, project address,
 * project contacts and a remark. Each selector's choice is kept in its own view text or tag, and
 * some are also kept in fields such as invoiceType and projectAddress. The project address is
 * picked on another screen and comes back through onActivityResult under request code 359, the
 * same code passed when that screen is opened. Back, add-contact and next clicks go through
 * ClickAction. The presenter reports the result of a save through submitSuccess or showError.
 */
package com.calvirex.module_order.ui.place

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.cache.EmojiInputFilter
import app.cache.TextLengthWatcher
import app.dialog.DialogHelper
import app.dialog.ListBottomSheetBuilder2
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import app.util.click
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.SendOrderDetailInfoBean
import com.calvirex.module_base.common.ChoseAddressActivity
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ConfirmFormContract
import com.calvirex.module_order.mvp.presenter.ConfirmFormPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

/**
 * 提交订单 选项 页面
 */
class ConfirmFormActivity : BaseMvpActivity<ConfirmFormContract.View, ConfirmFormPresenter>(), ConfirmFormContract.View {
    /**开票抬头 1 平台名义 2 客户公司名义 0 其他*/
    var invoiceType = -99
    /**项目地址*/
    var projectAddress = ""

    /**项目联系人容器*/
    lateinit var contractItems: ArrayList<View>

    override fun getLayoutId(): Int = R.layout.activity_confirm_form

    /**项目模型展示列表Json*/
    private val modelListJson by lazy { intent.getStringExtra(EXTRA_MODEL_LIST).toSafe() }

    /**
     * start() stores the JSON under EXTRA_MODEL_LIST, and modelListJson reads it back lazily on
     * first access, falling to a safe value when the extra is absent.
     */
    companion object{
        /**项目模型展示列表Json*/
        const val EXTRA_MODEL_LIST = "EXTRA_MODEL_LIST"

        @JvmStatic
        fun start(ctx: Context, modelListJson: String) {
            ctx.startActivity(Intent(ctx, ConfirmFormActivity::class.java).putExtra(EXTRA_MODEL_LIST, modelListJson))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()

        /*顶部按钮栏*/
        findViewById<QMUITopBar>(R.id.top_bar).run {
            setTitle("订单确认")

            //左按钮
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).run {
                // A 200 ms debounce stops a double tap from running ClickAction 0 twice.
                setOnClickListener(DebouncedClickListener(200L, ClickAction(0, this@ConfirmFormActivity)))
            }
        }

        //项目联系人容器
        contractItems = arrayListOf()

        /*选择进场时间*/
        findViewById<FormSingleSelector>(R.id.select_order_date).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                // The picked date is written as yyyy-MM-dd into the same selector that anchors the
                // picker; the !! throws if the helper returns no dialog.
                DialogHelper.createTimePickerInWindow(activity, callback = { date, _ ->
                    //选中进场时间
                    findViewById<FormSingleSelector>(R.id.select_order_date).text = date.date2StringDate("yyyy-MM-dd")
                }, bools = booleanArrayOf(true, true, true, false, false, false),
                        selectView = findViewById<FormSingleSelector>(R.id.select_order_date),
                        title = "进场时间")!!.show()
            }
        })

        /*选择开票抬头*/
        findViewById<FormSingleSelector>(R.id.select_invoice_name).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                //开票抬头选择列表
                with(arrayListOf("以示例平台名义" to "1", "客户公司名义" to "2", "其他" to "0")) {
                    // The highlighted row is the position saved in the selector's tag by an
                    // earlier pick, defaulting to -1 before any pick.
                    ListBottomSheetBuilder2(activity, this, selectedIndex = findViewById<FormSingleSelector>(R.id.select_invoice_name).tag.toStringFormatWrap().toSafeInt(-1), listener = object : ListBottomSheetBuilder2.OnItemClickListener { override fun onClick(dialog: QMUIBottomSheet?, view: View?, position: Int, text: String?) {
                        // The second value of each pair is the invoice code. Only code "0" shows
                        // the free-text name input, and every other pick hides it again. Example:
                        // picking row 1 gives code "2", so the input is hidden and invoiceType
                        // becomes 2.
                        when (this@with[position].second) {
                            "0" -> {
                                viewShow(findViewById<FormInputView>(R.id.input_other_name))
                            }
                            else -> {
                                viewGone(findViewById<FormInputView>(R.id.input_other_name))
                            }
                        }
                        // The -99 fallback equals the field's initial value, so a code that fails
                        // to parse reads as "not chosen".
                        invoiceType = this@with[position].second.toSafeInt(-99)

                        //选中开票抬头
                        findViewById<FormSingleSelector>(R.id.select_invoice_name).tag = position
                        // The tag holds the row position rather than the code, so reopening the
                        // sheet highlights the previous pick.
                        findViewById<FormSingleSelector>(R.id.select_invoice_name).text = text
                    } })
                }.build().show()
            }
        })

        /*选择项目地址*/
        findViewById<FormSingleSelector>(R.id.select_project_address).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                // The current address is passed in so the picker can start from it; the code 359
                // must match the case in onActivityResult.
                ChoseAddressActivity.start(activity, projectAddress, 359, "项目地址")
            }
        })

        /*项目联系人列表*/
        findViewById<QMUIRoundButton>(R.id.btn_add_contract).click(block = ClickAction(2, this))

        /*备注说明*/
        findViewById<EditText>(R.id.et_order_expire).setNormalFilterLength(200)
        findViewById<EditText>(R.id.et_order_expire).filters = arrayOf(EmojiInputFilter())
        // Updates the counter view as the remark changes, measured against the same 200 limit.
        findViewById<EditText>(R.id.et_order_expire).addTextChangedListener(TextLengthWatcher(findViewById<TextView>(R.id.tv_input_count), 200))

        /*保存按钮*/
        findViewById<View>(R.id.bottom_next).findViewById<Button>(R.id.btn_save).run {
            // The shared bottom bar's save button is relabelled here, and its click goes through
            // ClickAction 1.
            text = "下一步"

            /*下一步*/
            setOnClickListener(DebouncedClickListener(200L, ClickAction(1, this@ConfirmFormActivity)))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so earlier selections stay as they are.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 选择项目地址返回
            359 ->{
                // data!! assumes an OK result always carries an intent. An empty address leaves
                // the previous selection untouched.
                data!!.getStringExtra("EXTRA_ADDRESS_DETAIL").toSafe().let {
                    if (it.isNotEmpty()) {
                        projectAddress = it
                        // projectAddress keeps the commas, but the shown text drops them, e.g.
                        // "A,B,C" is shown as "ABC".
                        findViewById<FormSingleSelector>(R.id.select_project_address).text = it.replace(",", "") //选中项目地址
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showError(errMsg: String?) {
        errMsg.showSystemMsg()
    }

    override fun submitSuccess(responseInfo: SendOrderDetailInfoBean?) {
        "提交成功".showSystemMsg()

        //跳转到等待报价界面
        responseInfo?.let {
            // Statuses 2 and 3 open the waiting-for-quote screen and keep this one on the stack.
            // Any other status opens SendOrderActivity with the status as a string and closes this
            // screen with the slide-out animation. A null response only shows the toast.
            when (it.orderStatus) {
                2, 3 -> {
                    activity.startActivity(Intent(activity, WaitPriceActivity::class.java))
                }
                else -> {
                    activity.startActivity(Intent(activity, SendOrderActivity::class.java).putExtra("EXTRA_ORDER_STATUS", it.orderStatus.toStringFormatWrap()))
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                }
            }
        }
    }
}
