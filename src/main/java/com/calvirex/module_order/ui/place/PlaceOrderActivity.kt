/*
 * Lets the user choose an order customer, then start one of three order types. The customer header
 * and the re-pick icon open ChoseCustomerActivity with request code 657. The choice comes back as
 * a CompanyInfoBean or LinkManBean event on LiveEventBus, and these observers are bound to this
 * activity's lifecycle. Each observer fills companyId and customerId and makes ll_info_detail
 * visible. The three item clicks use that visibility as the "customer chosen" check before passing
 * type 1, 2 or 3 and both ids to PlaceModelActivity. onResume resets the shared Constants.orderId
 * whenever the screen returns to the foreground.
 */
package com.calvirex.module_order.ui.place

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.order.support.Constants
import app.immersion.ImmersionUtils
import app.util.click
import app.storage.DebouncedClickListener
import app.widget.kit.status.StatusBarUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.bean.LinkManBean
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.PlaceOrderContract
import com.calvirex.module_order.mvp.presenter.PlaceOrderPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

class PlaceOrderActivity : BaseMvpActivity<PlaceOrderContract.View, PlaceOrderPresenter>(), PlaceOrderContract.View {

    /**
     * Read from the launching intent only on first access, and 0 when the "tab_old_pos" extra is
     * absent.
     */
    private val mPosition: Int by lazy { intent.getIntExtra("tab_old_pos", 0) }

    override fun getLayoutId(): Int = R.layout.activity_place_order

    /**
     * Both ids start empty and change only in the bus observers below. The item clicks read them
     * at tap time, so the values sent are those from the most recent event.
     */
    var companyId: String = ""
    var customerId: String = ""

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {

        // On devices with immersion support, the layout is drawn immersively under the status bar.
        // Otherwise the window goes fullscreen.
        if (ImmersionUtils.isImmersionSupported()) {
            StatusBarUtils.setImmersive(this)
        } else {
            // 隐藏状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        findViewById<ImageView>(R.id.iv_left_back).click {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }



        // The header opens the picker only while no customer is shown. After a choice has been
        // made, iv_chose_again becomes the way to pick again.
        findViewById<RelativeLayout>(R.id.rl_customer_info).click {
            if (!findViewById<LinearLayout>(R.id.ll_info_detail).isShown) {
                val ctx = getActivity()
                ctx.startActivityForResult(Intent(ctx, ChoseCustomerActivity::class.java), 657)
            }
        }

        //初始化现场勘查
        findViewById<View>(R.id.place_item_inspection).also { view ->
            view.findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.icon_inspection)
            view.findViewById<TextView>(R.id.tv_item_name).setText("现场勘查")
            view.setOnClickListener(DebouncedClickListener(200L) {

                // isShown is true only when this view and every ancestor are visible in an
                // attached window. ll_info_detail becomes visible only after a customer or contact
                // event, so a tap before any choice just shows a toast.
                if (!findViewById<LinearLayout>(R.id.ll_info_detail).isShown) {
                    "请选择下单客户".showToastDefault()
                    return@DebouncedClickListener
                }
                // Type 1 is site inspection. Construction uses 2 and equipment repair uses 3 with
                // the same arguments, so these numbers are all that tells the orders apart.
                PlaceModelActivity.start(getActivity(), 1, companyId, customerId)
            })
        }

        //初始化施工下单
        findViewById<View>(R.id.place_item_construction).also { view ->
            view.findViewById<TextView>(R.id.tv_item_name).setText("施工下单")
            view.findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.icon_construction)
            view.setOnClickListener(DebouncedClickListener(200L) {
                if (!findViewById<LinearLayout>(R.id.ll_info_detail).isShown) {
                    "请选择下单客户".showToastDefault()
                    return@DebouncedClickListener
                }
                PlaceModelActivity.start(getActivity(), 2, companyId, customerId)
            })
        }

        //初始化设备维修
        findViewById<View>(R.id.place_item_equipment).also { view ->
            view.findViewById<TextView>(R.id.tv_item_name).setText("设备维修")
            view.findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.icon_equipment)
            view.setOnClickListener(DebouncedClickListener(200L) {
                if (!findViewById<LinearLayout>(R.id.ll_info_detail).isShown) {
                    "请选择下单客户".showToastDefault()
                    return@DebouncedClickListener
                }
                PlaceModelActivity.start(getActivity(), 3, companyId, customerId)
            })
        }

        //关闭页面
        findViewById<ImageView>(R.id.iv_hide_place).click {
            finish()
            // Closing from this icon slides the page out downward, while the back arrow slides it
            // out to the right.
            overridePendingTransition(R.anim.slide_still, R.anim.pickerview_slide_out_bottom)
        }



        findViewById<ImageView>(R.id.iv_chose_again).click {
            val ctx = getActivity()
            ctx.startActivityForResult(Intent(ctx, ChoseCustomerActivity::class.java), 657)
        }

        //监听客户信息
        LiveEventBus.get("CUSTOMER_INFO_KEY", CompanyInfoBean::class.java)
            .observe(getActivity()) { t ->
                companyId = t.customerId.formatString()
                customerId = ""
                // The placeholder is hidden, and the re-pick icon and detail panel are shown.
                // Showing the panel is what lets the order items pass their check.
                findViewById<TextView>(R.id.tv_select_customer).viewGone()
                findViewById<ImageView>(R.id.iv_chose_again).viewShow()
                findViewById<LinearLayout>(R.id.ll_info_detail).viewShow()
                findViewById<TextView>(R.id.tv_name_phone).text =
                    "${t.customerName.toStringFormat("-")} ${t.customerPhone.splitPhone("-")}"

                // Province, city, area and detail are joined with no separator. Only the province
                // is given the "-" argument.
                findViewById<TextView>(R.id.tv_address_detail).text =
                    "${t.customerProvice.toStringFormat("-")}${t.customerCity.formatString()}${t.customerArea.formatString()}${t.customerDetail.formatString()}"

            }

        //监听联系人信息
        LiveEventBus.get("CONTACT_INFO_KEY", LinkManBean::class.java)
            .observe(getActivity()) { t ->
                companyId = t.belongCompanyId.formatString()
                // customerId is set only by a contact event; a customer event clears any earlier
                // value.
                customerId = t.customerId.toStringFormatWrap()
                findViewById<TextView>(R.id.tv_select_customer).viewGone()
                findViewById<ImageView>(R.id.iv_chose_again).viewShow()
                findViewById<LinearLayout>(R.id.ll_info_detail).viewShow()
                findViewById<TextView>(R.id.tv_name_phone).text =
                    "${t.customerName.toStringFormat("-")} ${t.customerPhone.splitPhone("-")}"

                // For a contact, the address line shows the company name instead of an address.
                findViewById<TextView>(R.id.tv_address_detail).text =
                    t.belongCompanyName.toStringFormat("-")
            }

    }

    override fun showError(errMsg: String?) {
        // Errors are shown to the user as a default toast.
        errMsg.showToastDefault()
    }

    /**
     * No override of onActivityResult appears here, so request code 657 gets no direct handling.
     * The chosen customer reaches this screen only through the bus events.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the picker and order pages, so
        // Constants.orderId is cleared each time.
        Constants.orderId = ""
    }

    /**
     * Only calls super, with no cleanup of its own.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
