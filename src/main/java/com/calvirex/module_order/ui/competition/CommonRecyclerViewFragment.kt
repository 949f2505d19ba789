/*
 * Shows a paged, pull-to-refresh list of competition orders, binding each RushingListBean into a
 * row whose status badge, detail text and action buttons depend on the page type. initView creates
 * the list and wires refresh and load-more to change pageNum and call requestRushingList. It then
 * binds the adapter with a layout picked by page type and makes the first request. Views under the
 * fragment root are looked up through findViewCached, whose map releaseViews clears from
 * onDestroyView. Although generic, the code casts itself to CompetitionOrderListFragment and each
 * element to RushingListBean, so it only runs for that subclass and element type.
 */
package com.calvirex.module_order.ui.competition

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.R as BaseR
import com.calvirex.module_base.base.BaseMvpFragment
import com.calvirex.module_base.base.BaseMvpPresenter
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.bean.CompetitionStatusEnum
import com.calvirex.module_base.bean.RushingListBean
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_order.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.cache.PermissionUtils
import app.storage.RecyclerHelper
import app.storage.DebouncedClickListener
import app.util.AppUtils.formatSdf
import app.util.AppUtils.formatString
import app.util.dp2px as dpToPx
import unnamed.CompetitionOrderAction
import app.format.color
import app.format.drawable

/**
 * Base for competition order lists; T is the element type of mList, but the row binder reads every
 * element as RushingListBean.
 */
abstract class CommonRecyclerViewFragment<V : BaseMvpView, P : BaseMvpPresenter<V>, T> : BaseMvpFragment<V, P>() {
    lateinit var mList: ArrayList<T>
    /**
     * Wraps the recycler view; assigned in initView and then used once for bindAdapter.
     */
    lateinit var mRVUtils: RecyclerHelper
    override fun getLayoutId(): Int = BaseR.layout.common_list_fragment

    override fun initView(view: View) {
        // mList must exist before bindAdapter, because reading a lateinit property before
        // assignment throws; the adapter is given this same list object.
        mList = ArrayList()
        (findViewCached(BaseR.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener { refreshLayout ->
            (refreshLayout as SmartRefreshLayout).finishRefresh(200)
            // Throws ClassCastException unless this fragment is a CompetitionOrderListFragment;
            // the same holds for the casts below.
            val fragment = this as CompetitionOrderListFragment
            // Refresh restarts from page 1, and pageNum is set before requestRushingList is
            // called.
            fragment.pageNum = 1
            fragment.presenter?.requestRushingList()
        }
        (findViewCached(BaseR.id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener { refreshLayout ->
            (refreshLayout as SmartRefreshLayout).finishLoadMore(200)
            val fragment = this as CompetitionOrderListFragment
            // Load-more advances pageNum by one, for example from 1 to 2, before the next request.
            fragment.pageNum += 1
            fragment.presenter?.requestRushingList()
        }
        mRVUtils = RecyclerHelper(findViewCached(BaseR.id.recyclerView) as RecyclerView)
        val listFragment = this as CompetitionOrderListFragment
        mRVUtils.bindAdapter(
            mList,
            RecyclerHelper.ItemBinder { holder, position ->
                val fragment = this as CompetitionOrderListFragment
                // Elements are read as RushingListBean whatever T is, so a list of another type
                // would throw here.
                val bean: RushingListBean = mList[position] as RushingListBean
                val view = holder.itemView.findViewById<TextView>(R.id.tv_order_status)

                val tvProSn = holder.itemView.findViewById<TextView>(R.id.tv_project_sn)
                tvProSn.text = "项目编号：" + formatString(bean.projectSn)
                val bottomLine = holder.itemView.findViewById<View>(R.id.bottom_line)
                // Page type 2 drives the badge from the numeric status; other page types map
                // projectStatus through CompetitionStatusEnum.
                if (fragment.getPageType() == 2) {
                    // This when sets only color and background (color_ed8105 for 1 and 2,
                    // color_2f79f5 for 3 to 6); the next one sets the label for all six. A status
                    // outside 1..6 changes nothing, so the row keeps what it last showed.
                    when (bean.status) {
                        1 -> {
                            view.text = "待确认"
                            view.setTextColor(color(requireBaseActivity(), R.color.color_ed8105))
                            view.background = drawable(requireBaseActivity(), R.drawable.stroke_ed8105_11pt)
                        }
                        2 -> {
                            view.text = "已确认"
                            view.setTextColor(color(requireBaseActivity(), R.color.color_ed8105))
                            view.background = drawable(requireBaseActivity(), R.drawable.stroke_ed8105_11pt)
                        }
                        3, 4, 5, 6 -> {
                            view.setTextColor(color(requireBaseActivity(), R.color.color_2f79f5))
                            view.background = drawable(requireBaseActivity(), R.drawable.stroke_2e78f5_11pt)
                        }
                    }
                    when (bean.status) {
                        1 -> view.text = "待确认"
                        2 -> view.text = "已确认"
                        3 -> view.text = "已失效"
                        4 -> view.text = "已拒绝"
                        5 -> view.text = "已取消"
                        6 -> view.text = "已拆分"
                    }
                } else {
                    val projectStatusEnum = CompetitionStatusEnum.getEnumByCode(formatString(bean.projectStatus))
                    // With no enum match for the code, the badge is left as it was.
                    if (projectStatusEnum != null) {
                        view.text = projectStatusEnum.codeMsg
                        // Only UNCOFIRM gets the color_ed8105 style; every other known status gets
                        // color_2f79f5.
                        if (projectStatusEnum.code == CompetitionStatusEnum.UNCOFIRM.code) {
                            view.setTextColor(color(requireBaseActivity(), R.color.color_ed8105))
                            view.background = drawable(requireBaseActivity(), R.drawable.stroke_ed8105_11pt)
                        } else {
                            view.setTextColor(color(requireBaseActivity(), R.color.color_2f79f5))
                            view.background = drawable(requireBaseActivity(), R.drawable.stroke_2e78f5_11pt)
                        }
                    }
                }
                val tvProInfo = holder.itemView.findViewById<TextView>(R.id.tv_project_info)
                // SpanUtils setters such as setForegroundColor and setBold style the segment
                // appended just before them, so each setter follows its text; create() then puts
                // the built text into tvProInfo.
                val spanUtils = SpanUtils.with(tvProInfo)
                spanUtils.appendImage(R.mipmap.icon_project_price)
                spanUtils.append("项目金额：")
                spanUtils.appendLine("￥" + formatString(bean.constructTeamPrice))
                // Colors and bolds only the price value, the segment just appended.
                spanUtils.setForegroundColor(color(requireBaseActivity(), R.color.color_f20000))
                spanUtils.setBold()
                spanUtils.appendImage(R.mipmap.icon_order_address)
                spanUtils.setVerticalAlign(3)
                spanUtils.append("项目地址：")
                // The address goes through showMaxLength with limit 20 and suffix "...".
                spanUtils.appendLine(showMaxLength(bean.projectAddress, 20, "..."))
                spanUtils.setForegroundColor(color(requireBaseActivity(), R.color.color_333333))
                spanUtils.appendImage(R.mipmap.icon_order_service)
                spanUtils.append("服务内容：")
                // An empty modularNames still ends the service line, so the order-time line starts
                // on its own row.
                if (!isStringEmpty(bean.modularNames)) {
                    val split = bean.modularNames!!.split(",")
                    // A single name is shown as is, with no divider and no length limit.
                    if (split.size == 1) {
                        spanUtils.append(split[0])
                        spanUtils.setForegroundColor(color(requireBaseActivity(), R.color.color_333333))
                        spanUtils.appendLine()
                    } else {
                        // at most three entries are shown, separated by a divider image
                        split
                            .filterIndexed { index, _ -> index < 3 }
                            .mapIndexed { index, msg ->
                                val msgShow = if (index == 2 && split.size > 3) "..." else showMaxLength(msg, 4, "...")
                                // Names other than that third slot go through showMaxLength with
                                // limit 4.
                                if (index == 0) {
                                    spanUtils.append(msgShow)
                                    spanUtils.setForegroundColor(color(requireBaseActivity(), R.color.color_333333))
                                    spanUtils.appendSpace(dpToPx(holder.itemView.context, 5))
                                } else {
                                    spanUtils.appendImage(drawable(requireBaseActivity(), R.drawable.bg_service_divider), 0)
                                    spanUtils.appendSpace(dpToPx(holder.itemView.context, 5))
                                    // The service line is closed at the last name, or at index 2
                                    // when the list was cut to three.
                                    if (index != split.lastIndex && index != 2) {
                                        spanUtils.append(msgShow)
                                        spanUtils.setForegroundColor(color(requireBaseActivity(), R.color.color_333333))
                                        spanUtils.appendSpace(dpToPx(holder.itemView.context, 5))
                                    } else {
                                        spanUtils.append(msgShow)
                                        spanUtils.setForegroundColor(color(requireBaseActivity(), R.color.color_333333))
                                        spanUtils.appendLine()
                                    }
                                }
                                spanUtils
                            }
                    }
                } else {
                    spanUtils.appendLine()
                }
                spanUtils.appendImage(R.mipmap.icon_order_time)
                spanUtils.append("下单时间：")
                spanUtils.append(formatSdf(bean.submitTime, "yyyy-MM-dd HH:mm"))
                spanUtils.setForegroundColor(color(requireBaseActivity(), R.color.color_333333))
                spanUtils.create()

                // Buttons depend on page type; each click wraps a CompetitionOrderAction with its
                // own first argument (0 to 3 for buttons, 4 for the whole row) and the bound bean.
                when (fragment.getPageType()) {
                    1 -> {
                        val actionSubmit = holder.itemView.findViewById<QMUIRoundButton>(R.id.btn_reject)
                        // btn_reject uses the same PROJECT_ASSIGMENT_ACCEPT check as btn_accept,
                        // but only the btn_accept branch also toggles bottomLine.
                        if (PermissionUtils.hasPermission(Permissions.PROJECT_ASSIGMENT_ACCEPT)) {
                            makeViewVisible(actionSubmit)
                        } else {
                            makeViewGone(actionSubmit)
                        }
                        actionSubmit.typeface = Typeface.DEFAULT
                        // Listeners are set on every bind, so a recycled row acts on the bean now
                        // bound, not on an earlier one.
                        actionSubmit.setOnClickListener(DebouncedClickListener(200L, CompetitionOrderAction(0, fragment, bean)))
                        val btnConfirm = holder.itemView.findViewById<QMUIRoundButton>(R.id.btn_accept)
                        btnConfirm.typeface = Typeface.DEFAULT
                        if (PermissionUtils.hasPermission(Permissions.PROJECT_ASSIGMENT_ACCEPT)) {
                            makeViewVisible(bottomLine)
                            makeViewVisible(btnConfirm)
                        } else {
                            makeViewGone(bottomLine)
                            makeViewGone(btnConfirm)
                        }
                        btnConfirm.setOnClickListener(DebouncedClickListener(200L, CompetitionOrderAction(1, fragment, bean)))
                    }
                    2 -> {
                        val acionCancel = holder.itemView.findViewById<QMUIRoundButton>(R.id.btn_cancel)
                        acionCancel.typeface = Typeface.DEFAULT
                        // Cancel shows only for rushType 1 with status 1; otherwise the button and
                        // bottom line are both hidden.
                        if (bean.rushType == 1 && bean.status == 1) {
                            makeViewVisible(bottomLine)
                            makeViewVisible(acionCancel)
                        } else {
                            makeViewGone(bottomLine)
                            makeViewGone(acionCancel)
                        }
                        acionCancel.setOnClickListener(DebouncedClickListener(200L, CompetitionOrderAction(2, fragment, bean)))
                    }
                    else -> {
                        val abandonAny = holder.itemView.findViewById<QMUIRoundButton>(R.id.btn_right)
                        abandonAny.typeface = Typeface.DEFAULT
                        // Other page types show btn_right only when COMPETITION_ORDER is granted.
                        if (PermissionUtils.hasPermission(Permissions.COMPETITION_ORDER)) {
                            makeViewVisible(bottomLine)
                            makeViewVisible(abandonAny)
                        } else {
                            makeViewGone(bottomLine)
                            makeViewGone(abandonAny)
                        }
                        abandonAny.setOnClickListener(DebouncedClickListener(200L, CompetitionOrderAction(3, fragment, bean)))
                    }
                }
                holder.itemView.setOnClickListener(DebouncedClickListener(200L, CompetitionOrderAction(4, fragment, bean)))
            },
            DefaultViewTypeProvider.instance,
            when (listFragment.getPageType()) {
                // The row layout is fixed per page type when the adapter is bound: 1 assign, 2
                // record, anything else list.
                1 -> R.layout.item_assign_competition
                2 -> R.layout.item_competition_record
                else -> R.layout.item_competition_list
            })
        // The first request is made once setup finishes; pageNum is not set here, so it keeps the
        // subclass's value.
        listFragment.presenter?.requestRushingList()
    }

    /**
     * Returns view type 0 for every position, so the adapter uses one layout; instance is a shared
     * object with no state.
     */
    class DefaultViewTypeProvider : RecyclerHelper.LayoutTypeResolver {
        override fun setMultiCellView(position: Int): Int {
            return 0
        }

        companion object {
            val instance = DefaultViewTypeProvider()
        }
    }

    /**
     * Maps view ids to views found under the fragment root; created lazily on the first lookup.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view or finds it under the root; returns null without caching when the
     * fragment has no view. A null from findViewById is stored, but a null entry counts as a miss
     * and is looked up again.
     */
    fun findViewCached(@IdRes viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var viewExist = viewCache!![viewId]
        if (viewExist == null) {
            val root = view ?: return null
            viewExist = root.findViewById(viewId)
            viewCache!![viewId] = viewExist
        }
        return viewExist
    }

    override fun onDestroyView() {
        // Clearing the cache after the view is destroyed keeps a recreated hierarchy from being
        // handed views of the old one.
        super.onDestroyView()
        releaseViews()
    }
    /**
     * Empties the map but keeps the map object for later lookups.
     */
    override fun releaseViews() {
        viewCache?.clear()
    }
}
