/*
 * Builds the resubmission form for a payment request. A radio group switches between full payment
 * and instalments, which hides or shows the progress and final-payment rows. Each of the three
 * instalment rows gets its label and a percent field that opens a bottom-sheet picker. The submit
 * button, like the back button, only finishes the activity with the slide-out animation.
 */
package com.calvirex.module_home.ui

import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import app.dialog.ListBottomSheetBuilder2
import app.home.listener.ReasonSelectListener
import app.util.click as clickWithTrigger
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.PaymentRejectedContract
import com.calvirex.module_home.mvp.presenter.PaymentRejectedPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

class PaymentRejectedActivity : BaseMvpActivity<PaymentRejectedContract.View, PaymentRejectedPresenter>(), PaymentRejectedContract.View {

    override fun getLayoutId() = R.layout.activity_payment_rejected

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBar>(R.id.top_bar).run {
            this.setTitle("订单付款申请")
            // The back button is added to the top bar at runtime and debounced by 200 ms.
            this.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).run {
                setOnClickListener(DebouncedClickListener(200L) {
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                })
            }
        }
        findViewById<RadioGroup>(R.id.rg_payment_type).run {
            // Any other checked id changes nothing, so the rows keep their layout visibility until
            // one of the two buttons is checked.
            this.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_payment_full -> hideOptionalItems()
                    R.id.rb_payment_instalment -> showOptionalItems()
                }
            }
        }

        //yu付
        findViewById<View>(R.id.item_pending).run {
            // All three rows use the same child ids, so each lookup is scoped to its own parent
            // row.
            this.findViewById<TextView>(R.id.tv_item_tag).run {
                this.text = "预付"
            }
            this.findViewById<View>(R.id.tv_item_percent).run {
                clickWithTrigger {
                    showPercentPicker(it)
                }
            }
        }
        //进度款
        findViewById<View>(R.id.item_process).run {
            this.findViewById<TextView>(R.id.tv_item_tag).run {
                this.text = "进度"
            }
            this.findViewById<View>(R.id.tv_item_percent).run {
                clickWithTrigger {
                    showPercentPicker(it)
                }
            }
        }
        //尾款
        findViewById<View>(R.id.item_ending).run {
            this.findViewById<TextView>(R.id.tv_item_tag).run {
                this.text = "尾款"
            }
            this.findViewById<View>(R.id.tv_item_percent).run {
                clickWithTrigger {
                    showPercentPicker(it)
                }
            }
        }

        findViewById<Button>(R.id.btn_save).run {
            this.text = "再次提交"
            this.setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
    }

    /**
     * Only the progress and final rows are toggled; the prepayment row stays visible in both
     * modes.
     */
    fun hideOptionalItems() {
        viewGone(findViewById<View>(R.id.item_process))
        viewGone(findViewById<View>(R.id.item_ending))
    }

    fun showOptionalItems() {
        viewShow(findViewById<View>(R.id.item_process))
        viewShow(findViewById<View>(R.id.item_ending))
    }

    //弹出0%~100%的比例选择，当前选中项取自view的tag
    fun showPercentPicker(view: View) {
        val list = arrayListOf<Pair<String, String>>()
        // Produces 11 entries from 0% to 100% in steps of 10, for example label "30%" with value
        // "3". Each value equals its index in the list.
        for (i in 0..10) {
            val value = (i * 10).toString()
            list.add("$value%" to i.toString())
        }
        // Reads the view's tag as text and parses it as an int, falling back to -1 when it does
        // not parse. A tag of "4" selects index 4, which is 40%.
        val selectedIndex = run {
            val tag = view.tag
            val current = toStringFormatWrap(tag)
            return@run current.toSafeInt(-1)
        }
        val selectListener = ReasonSelectListener(this, view)
        ListBottomSheetBuilder2(getActivity(), list, listener = selectListener, selectedIndex = selectedIndex).build().show()
    }

    /**
     * Errors are ignored on this screen and nothing is shown to the user.
     */
    override fun showError(errMsg: String?) {
    }
}
