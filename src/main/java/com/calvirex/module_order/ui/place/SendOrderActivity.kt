/*
 * Shows the screen reached after an order is created. Here the user picks full payment or
 * instalments, sets payment proportions, remarks and a discount, and then submits through the
 * presenter. initView wires the top bar, the payment-type radio group, three payment rows, the
 * discount watcher and the submit button, and then asks the presenter for the order detail. That
 * detail comes back through getSenOrderDetail and is handed straight back to the presenter. The
 * companion functions switch the pending row between full and instalment layouts, keeping each
 * mode's values in view tags so that switching back restores them.
 */
package com.calvirex.module_order.ui.place

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.PaymentPlanBean
import com.calvirex.module_base.bean.SendOrderDetailInfoBean
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.SendOrderContract
import com.calvirex.module_order.mvp.presenter.SendOrderPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import app.order.support.Constants
import app.order.support.SheetItemClickListener
import app.dialog.ListBottomSheetBuilder
import app.storage.DebouncedClickListener
import app.immersion.ImmersionUtils
import app.util.onDebouncedClick as clicks
import java.math.BigDecimal
import java.util.ArrayList
import app.format.toStringFormatWrap
import app.format.toSafeInt

class SendOrderActivity :
    BaseMvpActivity<SendOrderContract.View, SendOrderPresenter>(),
    SendOrderContract.View {

    /**
     * Read lazily, once, from the extra that start puts into the intent; it only decides the
     * submit button's label.
     */
    private val orderStatus: String by lazy { intent.getStringExtra("EXTRA_ORDER_STATUS").formatString() }

    /**
     * Set to zero in initView before any listener can read it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var totalPrice: BigDecimal

    /**
     * While this is null, the discount limit falls back to a proportion of zero, and the price
     * detail screen opens with the formatted null order id.
     */
    var orderDetail: SendOrderDetailInfoBean? = null

    override fun getLayoutId(): Int = R.layout.activity_send_order

    override fun initView(rootView: View) {
        this.setTopBarTransparent()
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            // In immersive mode the top bar is pushed down by the status bar height. Reassigning
            // layoutParams is what makes the new margin take effect.
            if (ImmersionUtils.isImmersive()) {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = ImmersionUtils.getStatusBarHeight(activity)
                }.also {
                    layoutParams = it
                }
            }
            setBottomDividerAlpha(0)
            setTitle("订单创建成功").setTextColor(color(R.color.color_white))
            addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back).apply {
                // The 200 ms debounce keeps a double tap from running redirctToHome twice.
                setOnClickListener(DebouncedClickListener(200L) {
                    redirctToHome()
                })
            }
        }
        totalPrice = BigDecimal(0)
        findViewById<ImageView>(R.id.iv_show_detail).clicks(action = {
            PriceDetailActivity.start(activity, orderDetail?.orderId.formatString())
        })
        findViewById<RadioGroup>(R.id.rg_payment_type).apply {
            setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // Only the two payment buttons are handled; any other checked id leaves the
                    // layout as it is.
                    when (checkedId) {
                        R.id.rb_payment_full -> showFullPaymentLayout(this@SendOrderActivity)
                        R.id.rb_payment_instalment -> showInstalmentLayout(this@SendOrderActivity)
                    }
                }
            })
        }

        // 总金额设置
        findViewById<View>(R.id.item_pending).apply {
            findViewById<TextView>(R.id.tv_item_tag).apply { text = "总金额" }
            findViewById<TextView>(R.id.tv_item_percent).apply {
                clicks(action = {
                    if (!this@SendOrderActivity.findViewById<RadioButton>(R.id.rb_payment_full).isChecked) {
                        showProportionPicker(this@SendOrderActivity, this)
                    }
                })
            }
        }
        // 进度设置
        findViewById<View>(R.id.item_process).apply {
            findViewById<TextView>(R.id.tv_item_tag).apply { text = "进度" }
            findViewById<TextView>(R.id.tv_item_percent).apply {
                clicks(action = {
                    showProportionPicker(this@SendOrderActivity, this as TextView)
                })
            }
        }
        // 尾款设置
        findViewById<View>(R.id.item_ending).apply {
            findViewById<TextView>(R.id.tv_item_tag).apply { text = "尾款" }
            findViewById<TextView>(R.id.tv_item_percent).apply {
                clicks(action = {
                    showProportionPicker(this@SendOrderActivity, this as TextView)
                })
            }
        }
        // 整单折扣金额输入
        findViewById<FormInputView>(R.id.input_disscount_amount).apply {
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Reads the field itself rather than s, with "0" as the fallback for empty
                    // text.
                    val currentDisc = this@SendOrderActivity.findViewById<FormInputView>(R.id.input_disscount_amount)
                        .text.defaultString("0")
                    // Input that is not a number, such as a lone ".", returns without any warning.
                    val discAmount = currentDisc.toBigDecimalOrNull() ?: return
                    // The stored proportion is a percentage. For example, 15 becomes 0.15, and
                    // with totalPrice 2000 the limit is 300. Dividing by 100 always terminates, so
                    // BigDecimal.divide cannot throw here.
                    val discProporation =
                        orderDetail?.discountAmountProportion?.run { toBigDecimal().divide(BigDecimal(100)) }
                            ?: BigDecimal(0)
                    // This only warns. The typed amount stays in the field, and with totalPrice
                    // still zero any positive amount triggers the toast.
                    if (discAmount > totalPrice * discProporation) {
                        "超过优惠权限".showToastDefault()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        // 提交按钮
        findViewById<Button>(R.id.btn_save).apply {
            // Statuses "7" and "8" share one label; every other value, including a missing extra,
            // gets the other label.
            text = when (orderStatus) {
                "7" -> {
                    "提交审批"
                }
                "8" -> {
                    "提交审批"
                }
                else -> {
                    "发送到客户"
                }
            }
            setOnClickListener(DebouncedClickListener(200L) {
                // Validation and submission are left to the presenter; the button is debounced
                // like the back button.
                presenter?.checkUserInput()
            })
        }
        // 限制输入最大字数
        findViewById<EditText>(R.id.et_price_expire).setNormalFilterLength(200)
        // The detail is requested last, after every listener is in place.
        presenter?.requestSendOrderDetail()
    }

    @SuppressLint("SetTextI18n")
    fun bindPaymentPlan(bean: PaymentPlanBean, itemView: View, enabled: Boolean) {
        itemView.findViewById<TextView>(R.id.tv_item_percent).apply {
            isEnabled = enabled
            text = "${bean.paymentProportion.toStringFormat("")}%"
        }
        itemView.findViewById<EditText>(R.id.et_item_expire).apply {
            isEnabled = enabled
            setText(bean.remark.toStringFormat(""))
        }
    }

    /**
     * The presenter both requests and handles the detail, so this view callback simply routes the
     * response back to it.
     */
    override fun getSenOrderDetail(responseInfo: SendOrderDetailInfoBean?) {
        presenter?.getSenOrderDetail(responseInfo)
    }

    companion object {

        /**
         * Before forcing the pending row to a disabled 100%, its instalment percent is saved in
         * the row's untagged tag. The remark is swapped: the current instalment remark goes into
         * tag R.id.second and the full-payment remark is restored from tag R.id.first. The process
         * and ending rows are then hidden.
         */
        fun showFullPaymentLayout(activity: SendOrderActivity) {
            activity.findViewById<View>(R.id.item_pending).apply {
                val discAmountTag = findViewById<TextView>(R.id.tv_item_percent)
                setTag(discAmountTag.text.toStringFormatWrap())
                findViewById<TextView>(R.id.tv_item_tag).apply { text = "总金额" }
                discAmountTag.apply {
                    isEnabled = false
                    text = "100%"
                    text.toStringFormatWrap()
                }
                findViewById<EditText>(R.id.et_item_expire).apply {
                    setTag(R.id.second, text.toStringFormatWrap())
                    setText(getTag(R.id.first).toStringFormatWrap())
                }
            }
            activity.apply {
                findViewById<View>(R.id.item_process).apply {
                    viewGone()
                }
                findViewById<View>(R.id.item_ending).apply {
                    viewGone()
                }
            }
        }

        /**
         * Mirrors showFullPaymentLayout. The percent is restored from the row's tag and
         * re-enabled, the full-payment remark is saved under R.id.first, and the instalment remark
         * is restored from R.id.second. In effect, first always holds the full-mode remark and
         * second the instalment remark.
         */
        fun showInstalmentLayout(activity: SendOrderActivity) {
            activity.findViewById<View>(R.id.item_pending).apply {
                findViewById<TextView>(R.id.tv_item_tag).apply { text = "预付" }
                findViewById<TextView>(R.id.tv_item_percent).apply {
                    text = activity.findViewById<View>(R.id.item_pending).getTag()
                        .toStringFormatWrap()
                    isEnabled = true
                }
                findViewById<EditText>(R.id.et_item_expire).apply {
                    setTag(R.id.first, text.toStringFormatWrap())
                    setText(getTag(R.id.second).toStringFormatWrap())
                }
            }
            activity.apply {
                findViewById<View>(R.id.item_process).apply {
                    viewShow()
                }
                findViewById<View>(R.id.item_ending).apply {
                    viewShow()
                }
            }
        }

        fun showProportionPicker(activity: SendOrderActivity, view: View) {
            // Gets -1 when the clicked view has no tag or the tag is not a number.
            val curSelPosition =
                view.getTag().toStringFormatWrap().toSafeInt(-1) // 尝试获取缓存的当前选项
            val listModel = with(ArrayList<Pair<String, String>>()) {
                // Builds eleven options in steps of ten; for example, it = 3 gives "30%", so the
                // list runs from 0% to 100%.
                repeat(11) {
                    add("${it * 10}%" to it.toString())
                }
                this
            }
            // Only the labels reach the sheet. A selection is handled by SheetItemClickListener
            // with this activity and the clicked view.
            ListBottomSheetBuilder(
                activity.activity,
                listModel.map { it.first },
                0,
                SheetItemClickListener(activity, view),
                curSelPosition
            ).build().show()
        }

        /**
         * Supplies the order status that orderStatus reads back through the same extra key.
         */
        fun start(ctx: Context, orderStatus: String) {
            ctx.startActivity(
                Intent(ctx, SendOrderActivity::class.java).putExtra("EXTRA_ORDER_STATUS", orderStatus)
            )
        }

    }

    override fun onDestroy() {
        // Clears the shared order id before the base class tears down.
        Constants.orderId = ""
        super.onDestroy()
    }

    /**
     * Closes five order-flow activities by class through AppManager and posts ORDER_PLACE_SUCCESS
     * with payload 0 on LiveEventBus. It then finishes itself, with the exit animation set right
     * after finish.
     */
    override fun redirctToHome() {
        AppManager.finishActivity(ConfirmFormActivity::class.java)
        AppManager.finishActivity(ModelChosedListActivity::class.java)
        AppManager.finishActivity(PlaceModelActivity::class.java)
        AppManager.finishActivity(OrderStandardActivity::class.java)
        AppManager.finishActivity(PlaceOrderActivity::class.java)
        LiveEventBus.get("ORDER_PLACE_SUCCESS", Any::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun submitSuccess(responseInfo: String?) {
        "发送成功".showToastDefault()
        redirctToHome()
    }


}
