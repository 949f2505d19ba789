/*
 * Binds a sticky section list of project-management menu entries: headers show the section name,
 * and each item shows an icon and title for a DetailMenuBean, with a button that opens another
 * screen. On click, the code first splits on the bean's status, treating 1 as one set of routes
 * and anything else, including null, as another. It then picks a route by the jumpUri of the
 * ProjectDetailEnum found for the bean's code. Every launching route builds a Bundle with the
 * adapter's orderId and the hosting activity's projectId, so the adapter must sit inside a
 * ProjectManagerActivity, as the context casts throw otherwise.
 */
package com.calvirex.module_project.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_base.base.BaseActivity
import com.calvirex.module_base.bean.DetailMenuBean
import com.calvirex.module_base.bean.ItemConfig
import com.calvirex.module_base.bean.ProjectDetailEnum
import com.calvirex.module_project.R
import com.calvirex.module_project.ui.ProjectManagerActivity
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import app.dialog.DialogHelper
import app.model.ItemTriple
import app.model.StateItem
import app.util.AppUtils.formatString
import app.util.click
import unnamed.DoProjectEntryAction

/**
 * orderId is a var, and each click builds its bundle at click time, so a value set after binding
 * is the one sent.
 */
class ProjectManageAdapter(layoutResId: Int, headerResId: Int, var orderId: String) :
    BaseChosenSectionAdapter(layoutResId, headerResId) {

    override fun onBindSectionHeader(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>
    ) {
        with(holder.itemView) {
            findViewById<TextView>(R.id.tv_menu_title).text = section.header.name
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onBindSectionItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>,
        index: Int
    ) {
        val item = section.getItemAt(index)
        val menuBean = item.extra as DetailMenuBean

        with(holder.itemView) {

            // The code is passed through formatString before lookup. An unknown code gives a null
            // enum, which falls back to the error icon here and, on click, reaches an else branch
            // whose jumpUri?.let does nothing.
            val enumItem = ProjectDetailEnum.getEnumByCode(this@ProjectManageAdapter.formatString(menuBean.code))
            findViewById<ImageView>(R.id.iv_top_icon).setImageResource(
                enumItem?.menuIconResId ?: R.mipmap.app_loading_error
            )
            findViewById<TextView>(R.id.tv_bottom_title).text = menuBean.name
            findViewById<Button>(R.id.btn_menu_click).click {
                menuBean.apply {
                    // Only status exactly 1 takes this branch; null or any other value, such as 0,
                    // takes the second when below, where the same jump keys lead to different
                    // targets or extras.
                    if (status != null && status == 1) {
                        when (enumItem?.jumpUri) {
                            "JUMP_RECORD_DAILY" -> {
                                // With status 1 the daily record list opens with data type 0; the
                                // other branch opens the same path with data type 1.
                                val activity = context as ProjectManagerActivity
                                activity.startUriWithParams(
                                    activity,
                                    "/record_list",
                                    Bundle().apply {
                                        putString("EXTRA_ORDER_ID", orderId)
                                        putString("EXTRA_PROJECT_ID", activity.projectId)
                                        putInt("EXTRA_DATA_TYPE", 0)
                                    })
                            }

                            "/mile_post" -> {
                                // Here the order id passes through formatString, and the launch
                                // goes through the activity's baseActivity rather than the
                                // activity itself.
                                val activity = context as ProjectManagerActivity
                                val bundle = Bundle().apply {
                                    putString("EXTRA_ORDER_ID", activity.formatString(orderId))
                                    putString("EXTRA_PROJECT_ID", activity.projectId)
                                }
                                activity.baseActivity.startUriWithParams(
                                    activity.baseActivity, "/mile_post", bundle
                                )
                            }

                            "/order_detail" -> {
                                val activity = context as ProjectManagerActivity
                                activity.startUriWithParams(
                                    activity,
                                    "/order_detail",
                                    Bundle().apply {
                                        // The order type is forwarded only if the launching intent
                                        // carried one, so a missing extra leaves the key absent
                                        // rather than null.
                                        val orderType = activity.intent.getStringExtra("EXTRA_ORDER_TYPE")
                                        if (orderType != null) {
                                            putString("EXTRA_ORDER_TYPE", orderType)
                                        }
                                        putInt("EXTRA_DATA_TYPE", 1)
                                        putInt("page_type", 8)
                                        putInt("EXTRA_DETAIL_FLAG", 1)
                                        putString("EXTRA_ORDER_ID", orderId)
                                        putString("EXTRA_PROJECT_ID", activity.projectId)
                                    }
                                )
                            }

                            "JUMP_DEMAND_ENTRY" -> {
                                // Instead of navigating, this shows a confirm popup built from
                                // common_tip_dialog with both button labels overwritten. It passes
                                // DoProjectEntryAction.NOOP and then POST_ENTRY to the helper, and
                                // show receives the clicked view.
                                DialogHelper.createConfirmPopup(
                                    it.context,
                                    View.inflate(it.context, R.layout.common_tip_dialog, null).apply {
                                        findViewById<Button>(R.id.btn_cancel).text = "\u53d6\u6d88"
                                        findViewById<Button>(R.id.btn_save).text = "\u786e\u5b9a"
                                    },
                                    "\u9879\u76ee\u72b6\u6001\u5c06\u4f1a\u6539\u4e3a\u8fdb\u884c\u4e2d",
                                    DoProjectEntryAction.NOOP,
                                    DoProjectEntryAction.POST_ENTRY
                                ).show(it)
                            }

                            "JUMP_RECORD_COMPLETE" -> {
                                // Opens /submit_form with page type 16; the context is cast twice,
                                // to ProjectManagerActivity for the project id and to BaseActivity
                                // for the launch.
                                val bundle = Bundle().apply {
                                    putInt("EXTRA_PAGE_TYPE", 16)
                                    putString("EXTRA_ORDER_ID", orderId)
                                    putString(
                                        "EXTRA_PROJECT_ID",
                                        (context as ProjectManagerActivity).projectId
                                    )
                                }
                                (context as BaseActivity).startUriWithParams(context, "/submit_form", bundle)
                            }

                            else -> {
                                // Any other key is used as the route path itself; with status 1
                                // the bundle carries order type, project id and order id but no
                                // data type.
                                val activity = context as ProjectManagerActivity
                                val bundle = Bundle().apply {
                                    val orderType = activity.intent.getStringExtra("EXTRA_ORDER_TYPE")
                                    if (orderType != null) {
                                        putString("EXTRA_ORDER_TYPE", orderType)
                                    }
                                    putString("EXTRA_PROJECT_ID", activity.projectId)
                                    putString("EXTRA_ORDER_ID", orderId)
                                }
                                enumItem?.jumpUri?.let { jumpUri ->
                                    activity.startUriWithParams(activity, jumpUri, bundle)
                                }
                            }
                        }
                    } else {
                        // For status other than 1, JUMP_DEMAND_ENTRY has an empty branch, so
                        // tapping that entry does nothing.
                        when (enumItem?.jumpUri) {
                            "/record_addtions" -> {
                                val activity = context as ProjectManagerActivity
                                // Only this branch handles /record_addtions explicitly, opening it
                                // with page type 1; with status 1 that key falls to the generic
                                // branch instead.
                                activity.startUriWithParams(
                                    activity,
                                    "/record_addtions",
                                    Bundle().apply {
                                        putInt("EXTRA_PAGE_TYPE", 1)
                                        putString("EXTRA_ORDER_ID", orderId)
                                        putString("EXTRA_PROJECT_ID", activity.projectId)
                                    })
                            }

                            "JUMP_RECORD_DAILY" -> {
                                val activity = context as ProjectManagerActivity
                                activity.startUriWithParams(
                                    activity,
                                    "/record_list",
                                    Bundle().apply {
                                        putInt("EXTRA_DATA_TYPE", 1)
                                        putString("EXTRA_ORDER_ID", orderId)
                                        putString("EXTRA_PROJECT_ID", activity.projectId)
                                    })
                            }

                            "/mile_post" -> {
                                val activity = context as ProjectManagerActivity
                                val bundle = Bundle().apply {
                                    // This route uses the lowercase key page_type with value 2,
                                    // and launches from the activity while passing baseActivity as
                                    // the first argument.
                                    putInt("page_type", 2)
                                    putString("EXTRA_ORDER_ID", orderId)
                                    putString("EXTRA_PROJECT_ID", activity.projectId)
                                }
                                activity.startUriWithParams(activity.baseActivity, "/mile_post", bundle)
                            }

                            "JUMP_DEMAND_ENTRY" -> {
                            }

                            "JUMP_RECORD_COMPLETE" -> {
                                val activity = context as ProjectManagerActivity
                                // Writes 2 into the shared static ItemConfig.mListType before the
                                // launch; the value stays set after this click for any other
                                // reader.
                                ItemConfig.mListType = 2
                                activity.startUriWithParams(
                                    activity,
                                    "/record_detail",
                                    Bundle().apply {
                                        putString("EXTRA_ORDER_ID", orderId)
                                        putString("EXTRA_PROJECT_ID", activity.projectId)
                                    })
                            }

                            else -> {
                                val activity = context as ProjectManagerActivity
                                val bundle = Bundle().apply {
                                    val orderType = activity.intent.getStringExtra("EXTRA_ORDER_TYPE")
                                    if (orderType != null) {
                                        putString("EXTRA_ORDER_TYPE", orderType)
                                    }
                                    // Unlike the status-1 fallback, this one adds data type 1, so
                                    // the bundle holds order type if present, data type 1, order
                                    // id and project id.
                                    putInt("EXTRA_DATA_TYPE", 1)
                                    putString("EXTRA_ORDER_ID", orderId)
                                    putString("EXTRA_PROJECT_ID", activity.projectId)
                                }
                                enumItem?.jumpUri?.let { jumpUri ->
                                    activity.startUriWithParams(activity, jumpUri, bundle)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same mapping as the purchase adapter: -1 to -4 become 1 to 4, and everything else becomes
     * -1.
     */
    override fun getCustomItemViewType(itemType: Int, subItemType: Int): Int {
        return when (itemType) {
            -1 -> 1
            -2 -> 2
            -3 -> 3
            -4 -> 4
            else -> -1
        }
    }

}
