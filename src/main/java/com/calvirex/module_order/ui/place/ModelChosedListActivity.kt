/*
 * Shows the device templates attached to the current order, each with its fill status, and routes
 * the user to filling, deleting or confirming them. The presenter is asked for the status list on
 * open, after a delete, after a successful return from the filling screen and on a new intent, and
 * every answer arrives in getModelListStatus. That callback rebuilds mList in place and refreshes
 * the adapter. The same list is sent on as JSON by the continue and next buttons.
 */
package com.calvirex.module_order.ui.place

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.cache.GlideImageEngine
import app.immersion.ImmersionUtils
import app.order.support.Constants
import app.storage.RecyclerHelper
import app.util.click as clickDelay
import app.util.sp2px as spScaleToPx
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ModelStatusInfoBean
import com.calvirex.module_base.bean.TemlpateInfoBean
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ModelChosedListContract
import com.calvirex.module_order.mvp.presenter.ModelChosedListPresenter
import com.google.gson.Gson
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_model_chosed_list.*
import kotlinx.android.synthetic.main.item_model_chosen.view.*
import app.format.color
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

class ModelChosedListActivity :
    BaseMvpActivity<ModelChosedListContract.View, ModelChosedListPresenter>(),
    ModelChosedListContract.View {
    companion object {
        /**
         * Opens this screen for a result under request code 530, passing the order type string
         * that orderTypeLazy reads back.
         */
        @JvmStatic
        fun start(ctx: Activity, orderType: String) {
            ctx.startActivityForResult(
                Intent(ctx, ModelChosedListActivity::class.java)
                    .putExtra("EXTRA_ORDER_TYPE", orderType),
                530
            )
        }
    }

    /**
     * The item binder reads entries by index from this list. For that reason it is cleared and
     * refilled in place rather than replaced. It is assigned in initView, which must run before
     * any presenter callback touches it.
     */
    lateinit var mList: ArrayList<TemlpateInfoBean>
    /**
     * Lazy, so the extra is read on first use, once the intent is available.
     */
    val orderTypeLazy by lazy {
        intent.getStringExtra("EXTRA_ORDER_TYPE").formatString()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_model_chosed_list
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setTopBarTransparent()
        top_bar.apply {
            setBottomDividerAlpha(0)
            // The top bar is made transparent, so it is pushed down by the status bar height to
            // avoid drawing under it.
            if (ImmersionUtils.isStatusBarSupported()) {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = ImmersionUtils.getStatusBarHeight(activity)
                layoutParams = lp
            }
            // Order type "1" and "2" get their own titles; any other value, including an empty
            // one, falls to the third title.
            setTitle(
                (when (orderTypeLazy) {
                    "1" -> "现场勘察"
                    "2" -> "施工下单"
                    else -> "设备维修"
                })
            ).setTextColor(color(this@ModelChosedListActivity, R.color.color_white))
            // Besides finishing itself, back closes the earlier order screens through AppManager,
            // leaving none of the ordering flow open.
            addLeftImageButton(
                R.mipmap.icon_nav_white,
                R.id.iv_left_back
            ).setOnClickListener(DebouncedClickListener(200L) {
                AppManager.finishActivity(PlaceOrderActivity::class.java)
                AppManager.finishActivity(PlaceModelActivity::class.java)
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        mList = arrayListOf()
        rv_model_list.addItemDecoration(
            HorizontalDividerItemDecoration
                .Builder(activity)
                .b(spScaleToPx(10))
                .a(R.color.color_white)
                .build()
        )
        RecyclerHelper(rv_model_list).initAdapter(mList, RecyclerHelper.ItemBinder { holder, pos ->
            val bean = mList[pos]
            holder.itemView.apply {
                tv_model_title.text = bean.templateName.formatString()
                GlideImageEngine.instance.loadSmallImage(
                    this@ModelChosedListActivity,
                    bean.deviceClassIcon.formatString(),
                    iv_model_icon
                )
                // 10000 marks a template whose filling has not started yet
                when {
                    // This case is tested before the zero case, so the marker value never shows as
                    // a pending count.
                    bean.notFilledInCount == 10000 -> {
                        tv_model_status.text = "未开始填写"
                        tv_model_status.setTextColor(color(activity, R.color.color_abb1ba))
                        tv_model_status.setCompoundDrawableStart(R.mipmap.model_status_unwrite)
                    }
                    bean.notFilledInCount == 0 -> {
                        tv_model_status.text = "填写完成"
                        tv_model_status.setTextColor(color(activity, R.color.color_3abc5d))
                        tv_model_status.setCompoundDrawableStart(R.mipmap.model_status_complete)
                    }
                    else -> {
                        tv_model_status.text = "${bean.notFilledInCount}项未填写"
                        tv_model_status.setTextColor(color(activity, R.color.color_2f79f5))
                        tv_model_status.setCompoundDrawableStart(R.mipmap.model_status_unfinish)
                    }
                }
                // Deletion is refused when only one template is left. Otherwise the ids of the
                // templates to keep are sent, not the deleted one. For example, ids 3, 5 and 7
                // with 5 deleted send "3,7".
                iv_model_delete.clickDelay {
                    if (mList.size == 1) {
                        "请至少保留一台设备".showToastDefault()
                        return@clickDelay
                    }
                    presenter?.submitDelete(mList.filterNot {
                        it.orderTemplateId == bean.orderTemplateId
                    }.map { it.orderTemplateId }.joinToString(","))
                }
            }.setOnClickListener(DebouncedClickListener(200L) {
                // The save status flag is true for any template except the not-started marker. A
                // RESULT_OK reply to request 4631 triggers a reload.
                activity.startActivityForResult(
                    Intent(activity, OrderStandardActivity::class.java)
                        .putExtra("EXTRA_MODEL_ID", bean.orderTemplateId.toStringFormatWrap())
                        .putExtra(
                            "EXTRA_SAVE_STATUS",
                            bean.notFilledInCount != 10000
                        ),
                    4631
                )
            })
        }, ItemViewTypeProvider, R.layout.item_model_chosen)
        btn_continue.clickDelay {
            // If a PlaceModelActivity is still in the stack, the list goes back to it as this
            // screen's result. Otherwise a new one is started with the order type converted to an
            // int.
            if (AppManager.hasActivity(PlaceModelActivity::class.java)) {
                val intent = Intent()
                intent.putExtra("model_list", Gson().toJson(mList))
                setResult(Activity.RESULT_OK, intent)
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            } else {
                activity.startActivity(
                    Intent(activity, PlaceModelActivity::class.java)
                        .putExtra("EXTRA_ORDER_TYPE", orderTypeLazy.toSafeIntWrap())
                        .putExtra("EXTRA_MODEL_LIST", Gson().toJson(mList))
                )
            }
        }
        // Stays disabled until a status response reports submitStatus equal to 1.
        btn_next.isEnabled = false
        btn_next.clickDelay {
            ConfirmFormActivity.start(activity, Gson().toJson(mList))
        }
        // Initial load of the template statuses for the order held in Constants.
        presenter?.requestModelListStatus(Constants.orderId.formatString())
    }

    /**
     * The hardware back key closes the same earlier screens as the top-bar back button.
     */
    override fun onBackKeyPressed() {
        AppManager.finishActivity(PlaceOrderActivity::class.java)
        AppManager.finishActivity(PlaceModelActivity::class.java)
        super.onBackKeyPressed()
    }

    /**
     * A successful delete is followed by a fresh status request, so the list reflects what the
     * server kept.
     */
    override fun deleteSucess(responseInfo: String?) {
        presenter?.requestModelListStatus(Constants.orderId)
    }

    override fun getModelListStatus(modelStatusInfo: ModelStatusInfoBean?) {
        // The list is cleared before the null check, so a null response leaves the list empty and
        // the adapter redrawn with no items.
        mList.clear()
        modelStatusInfo?.apply {
            // The price block appears only when isManualQuotation is non-empty. It holds the bold
            // price, the unit, then one of two labels: the first for type "1", the second for
            // anything else.
            if (isManualQuotation.formatString().isNotEmpty()) {
                viewShow(rl_price_info)
                val priceText = totalPrice.toStringFormatWrap()
                val type = isManualQuotation.formatString()
                val utils = SpanUtils.with(tv_report_price)
                utils.append(priceText.formatTrailingZeros("", "0.00"))
                utils.setBold()
                utils.setFontSize(spScaleToPx(18))
                utils.setForegroundColor(color(this@ModelChosedListActivity, R.color.color_f52f2f))
                utils.appendLine("元")
                utils.setForegroundColor(color(this@ModelChosedListActivity, R.color.color_f52f2f))
                utils.setFontSize(spScaleToPx(15))
                utils.append(if (type == "1") "人工报价" else "系统报价")
                utils.setFontSize(spScaleToPx(11))
                utils.setForegroundColor(color(this@ModelChosedListActivity, R.color.color_8a94a5))
                utils.create()
            } else {
                viewGone(rl_price_info)
            }
            // Next is enabled only for submitStatus 1. A null response skips this line and leaves
            // the button as it was.
            btn_next.isEnabled = submitStatus == 1
            // A null templates list leaves mList empty after the clear above.
            templates?.let {
                mList.addAll(it)
            }
        }
        rv_model_list.adapter?.notifyDataSetChanged()
    }

    override fun getOrderType(): String {
        return orderTypeLazy
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request code 4631 reloads the statuses; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4631 -> {
                    presenter?.requestModelListStatus(Constants.orderId.formatString())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The statuses are reloaded before the new intent is handled, since this screen can be brought
     * back to the front while already in the stack.
     */
    override fun onNewIntent(intent: Intent) {
        presenter?.requestModelListStatus(Constants.orderId.formatString())
        super.onNewIntent(intent)
    }

    /**
     * Presenter errors are shown to the user as a toast.
     */
    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }
}
