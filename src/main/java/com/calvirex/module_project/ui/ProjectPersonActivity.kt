/*
 * Shows a project's staff as two lists: current members in the base recycler list, and past
 * members in a second list. getProjectPersonList splits each response into the two lists and adds
 * top-bar buttons that depend on userType and dataType. The event-bus observers, the cancel popup
 * and cancelSuccess all call requestProjectPersonList(1) to refresh. Request type 1 marks a
 * refresh, so the "申请替换" button is not added again. initView must run before any response arrives,
 * because it creates historyList and binds its adapter.
 */
package com.calvirex.module_project.ui

import com.calvirex.module_base.views.EmptyLayout
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheStore
import app.dialog.DialogHelper
import app.storage.RecyclerHelper
import app.util.click
import app.util.dp2px as dp
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_base.bean.ProjectPersonListBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ProjectPersonContract
import com.calvirex.module_project.mvp.presenter.ProjectPersonPresenter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.color
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

/**
 * @Description: 人员列表
 */
class ProjectPersonActivity : CommonRecyclerViewActivity<ProjectPersonContract.View, ProjectPersonPresenter, ProjectPersonListBean>(),
    ProjectPersonContract.View {
    /**
     * Read lazily from the launch intent. They are passed on to ReplaceListActivity and the
     * add-person route.
     */
    override val projectId: String by lazy { intent.getStringExtra("EXTRA_PROJECT_ID").formatString() }
    override val orderId: String by lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() }
    /**
     * When this is 1, the "申请替换" button is never added.
     */
    private val dataType by lazy { intent.getIntExtra("EXTRA_DATA_TYPE", 0) }
    /**
     * Set by an edit-button click just before actionPopup shows. The popup's confirm callback
     * reads it when the user confirms, not when the popup is built.
     */
    var selectedUserId = ""
    /**
     * Alias for the base class's adapter list, so clearing or filling it changes what the main
     * recycler shows.
     */
    private val personList: ArrayList<ProjectPersonListBean> get() = mList
    /**
     * Assigned in initView. Any response arriving before then would hit an uninitialized property.
     */
    private lateinit var historyList: ArrayList<ProjectPersonListBean>
    /**
     * Built on first show and reused afterwards. Only the confirm button does anything: it asks
     * the presenter to cancel the replacement request for selectedUserId.
     */
    private val actionPopup: QMUIFullScreenPopup by lazy {
        val popView = View.inflate(activity, R.layout.dialog_common_tip, null)
        popView.findViewById<Button>(R.id.btn_cancel).text = "不取消"
        popView.findViewById<Button>(R.id.btn_save).text = "是的，取消"
        DialogHelper.createConfirmPopup(activity, popView, "需要取消替换人员的申请吗？", { }, {
            presenter?.cancelApplyPersonReplace(selectedUserId)
        })
    }
    /**
     * Read once from the cached login info. The value "1" shows "添加人员", hides every edit button
     * and suppresses "申请替换".
     */
    private val userType by lazy { CacheStore.loginInfo.get()?.userType.toStringFormatWrap() }

    override fun getLayoutId() = R.layout.activity_project_person

    override fun initView(rootView: View) {
        super.initView(rootView)
        historyList = arrayListOf()
        findViewById<RecyclerView>(R.id.rv_history_list).run {
            HorizontalDividerItemDecoration.Builder(activity).run {
                size(dp(10))
                colorResId(R.color.transparent)
                addItemDecoration(build())
            }
        }
        // Binds past members with the same item layout as current ones. The edit button is hidden
        // and an eighth exit-time line is added.
        RecyclerHelper(findViewById(R.id.rv_history_list)).bindAdapter(historyList, { holder, position ->
            val item = historyList[position]
            holder.itemView.run {
                findViewById<TextView>(R.id.tv_left_title).run {
                    SpanUtils.with(this).run {
                        // Each title line pairs with the line at the same position in
                        // tv_right_value. Changing the order or count here needs the same change
                        // in the value text.
                        listOf("联系方式", "所属团队", "角色", "专业", "服务设备", "服务区域", "加入时间", "退出时间").forEach { appendLine(it) }
                        create()
                    }
                }
                viewGone(findViewById<QMUIRoundButton>(R.id.btn_person_edit))
                findViewById<TextView>(R.id.tv_user_name).run {
                    text = item.realName.formatString()
                }
                findViewById<TextView>(R.id.tv_right_value).run {
                    SpanUtils.with(this).run {
                        append(item.phone.formatPhoneSplit())
                        // The click span applies to the phone text appended just before it. If the
                        // phone is null, tapping does nothing.
                        setClickSpan(color(activity, R.color.color_2e78f5), false) {
                            val phone = item.phone
                            if (phone != null) {
                                callPhone(phone)
                            }
                        }
                        appendLine()
                        appendLine(item.deptName.formatString())
                        appendLine(if (item.isLeader == 1) "负责人" else "成员")
                        appendLine(item.major.formatString())
                        append("查看")
                        setClickSpan(color(activity, R.color.color_2e78f5), false) {
                            val bundle = Bundle()
                            val typeList = arrayListOf<String>()
                            // The device classes arrive as one comma-separated string. For
                            // example, "A,B" becomes two ChoseItemBean entries. An empty value
                            // opens the list page without any EXTRA_INFO_BEAN.
                            if (item.deviceClassName.formatString().isNotEmpty()) {
                                typeList.addAll(item.deviceClassName.formatString().split(","))
                            }
                            if (typeList.isNotEmpty()) {
                                val bean = MultiChoseBean()
                                val clsList = typeList.map {
                                    ChoseItemBean(it)
                                }.toMutableList()
                                bean.itemList = clsList
                                bundle.putSerializable("EXTRA_INFO_BEAN", bean)
                            }
                            startUriWithParams(activity, "/viewinfo_list", bundle)
                        }
                        appendImage(R.mipmap.icon_right_blue, 3)
                        appendLine()
                        append("查看")
                        setClickSpan(color(activity, R.color.color_2e78f5), false) {
                            val bundle = Bundle()
                            val serviceAreas = item.serviceAreas
                            // Each service area becomes one entry built from its complexInfo. A
                            // null or empty list opens the page with no bean.
                            if (serviceAreas != null && serviceAreas.isNotEmpty()) {
                                val bean = MultiChoseBean()
                                val clsList = serviceAreas.map {
                                    ChoseItemBean(it.complexInfo)
                                }.toMutableList()
                                bean.itemList = clsList
                                bundle.putSerializable("EXTRA_INFO_BEAN", bean)
                            }
                            startUriWithParams(activity, "/viewinfo_list", bundle)
                        }
                        appendImage(R.mipmap.icon_right_blue, 3)
                        appendLine()
                        appendLine(item.joinTime.formatYMDHMFormat("yyyy-MM-dd HH:mm"))
                        appendLine(item.exitTime.formatYMDHMFormat("yyyy-MM-dd HH:mm"))
                        create()
                    }
                }
            }
        }, SingleCellTypeProvider(), R.layout.item_project_person)
        //添加人员
        if (userType == "1") {
            getTopBar().addRightTextButton("添加人员", R.id.iv_right_btn).run {
                setTextSize(TypedValue.COMPLEX_UNIT_PT, 15F)
                setTextColor(color(activity, R.color.color_2e78f5))
                // Clicks within 200 ms of the previous one are ignored, so repeated taps don't
                // open the page twice.
                setOnClickListener(DebouncedClickListener(200L) {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_PROJECT_ID", projectId)
                    bundle.putInt("EXTRA_DATA_TYPE", 1)
                    activity.startUriWithParams(activity, "/replace_list", bundle)
                })
            }
        }
        // The connect-failed state is shown only while this screen is on top and the posted code
        // isn't 1. Retry runs loadData again as a first load.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
            if (!isCoveredByAnotherActivity() && it != 1) {
                getEmptyLayout().setErrorType(EmptyLayout.STATE_connect_failed)
                getEmptyLayout().setRetryListener { loadData() }
            }
        })
        // Another screen posts this event after a replacement application. The list reloads as a
        // refresh (type 1).
        LiveEventBus.get("APPLY_PERSON_REPLACE", Int::class.java).observe(this, Observer {
            presenter?.requestProjectPersonList(1)
        })
    }

    /**
     * Binds current members, with seven title lines. The exit-time line appears only in the
     * history rows.
     */
    override fun bindItem(holder: EasyRVHolder, position: Int) {
        val item = personList[position]
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_user_name).text = item.realName.formatString()
            findViewById<QMUIRoundButton>(R.id.btn_person_edit).run {
                click {
                    // The id is read from personList when the click happens, using the position
                    // captured at bind time.
                    selectedUserId = personList[position].userId.formatString()
                    actionPopup.show(this)
                }
            }
            findViewById<TextView>(R.id.tv_left_title).run {
                SpanUtils.with(this).run {
                    listOf("联系方式", "所属团队", "角色", "专业", "服务设备", "服务区域", "加入时间").forEach {
                        appendLine(it)
                    }
                    create()
                }
            }
            // Only status 1 rows show the edit button, which opens the cancel popup, and only for
            // users whose type isn't "1".
            if (item.status == 1 && userType != "1") {
                viewShow(findViewById<QMUIRoundButton>(R.id.btn_person_edit))
            } else {
                viewGone(findViewById<QMUIRoundButton>(R.id.btn_person_edit))
            }
            findViewById<TextView>(R.id.tv_right_value).run {
                SpanUtils.with(this).run {
                    append(item.phone.formatPhoneSplit())
                    setClickSpan(color(activity, R.color.color_2e78f5), false) {
                        val phone = item.phone
                        if (phone != null) {
                            callPhone(phone)
                        }
                    }
                    appendLine()
                    appendLine(item.deptName.formatString())
                    appendLine(if (item.isLeader == 1) "负责人" else "成员")
                    appendLine(item.major.formatString())
                    append("查看")
                    setClickSpan(color(activity, R.color.color_2e78f5), false) {
                        val bundle = Bundle()
                        val typeList = arrayListOf<String>()
                        if (item.deviceClassName.formatString().isNotEmpty()) {
                            typeList.addAll(item.deviceClassName.formatString().split(","))
                        }
                        if (typeList.isNotEmpty()) {
                            val bean = MultiChoseBean()
                            val clsList = typeList.map {
                                ChoseItemBean(it)
                            }.toMutableList()
                            bean.itemList = clsList
                            bundle.putSerializable("EXTRA_INFO_BEAN", bean)
                        }
                        startUriWithParams(activity, "/viewinfo_list", bundle)
                    }
                    appendImage(R.mipmap.icon_right_blue, 3)
                    appendLine()
                    append("查看")
                    setClickSpan(color(activity, R.color.color_2e78f5), false) {
                        val bundle = Bundle()
                        val serviceAreas = item.serviceAreas
                        if (serviceAreas != null && serviceAreas.isNotEmpty()) {
                            val bean = MultiChoseBean()
                            val clsList = serviceAreas.map {
                                ChoseItemBean(it.complexInfo)
                            }.toMutableList()
                            bean.itemList = clsList
                            bundle.putSerializable("EXTRA_INFO_BEAN", bean)
                        }
                        startUriWithParams(activity, "/viewinfo_list", bundle)
                    }
                    appendImage(R.mipmap.icon_right_blue, 3)
                    appendLine()
                    appendLine(item.joinTime.formatYMDHMFormat("yyyy-MM-dd HH:mm"))
                    create()
                }
            }
        }
    }

    override fun getItemLayoutId() = R.layout.item_project_person

    /**
     * Type 0 marks a first load, which lets getProjectPersonList add the "申请替换" button.
     */
    override fun loadData() {
        presenter?.requestProjectPersonList(0)
    }

    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        setTitle("项目人员")
    }

    override fun cancelSuccess() {
        "已取消".showToastDefault()
        // Reloads as a refresh so the cancelled member's status updates without adding a second
        // button.
        presenter?.requestProjectPersonList(1)
    }

    /**
     * Splits the response by status. For example, statuses [0,1,2,3] put 0 and 1 in personList and
     * 2 and 3 in historyList. A status of 4 or more appears in neither.
     */
    override fun getProjectPersonList(response: ArrayList<ProjectPersonListBean>?, requestType: Int) {
        personList.clear()
        historyList.clear()
        personList.addAll(response?.filter { it.status.toIntFormatWrap() < 2 } ?: arrayListOf())
        historyList.addAll(response?.filter { it.status == 2 || it.status == 3 } ?: arrayListOf())
        if (response != null) {
            getEmptyLayout().setDataList(response)
        }
        // The history section is shown only when it has rows, and its adapter is refreshed either
        // way.
        if (historyList.isNotEmpty()) {
            viewShow(findViewById<LinearLayout>(R.id.ll_history_list))
            findViewById<RecyclerView>(R.id.rv_history_list).visibility = View.VISIBLE
        } else {
            viewGone(findViewById<LinearLayout>(R.id.ll_history_list))
        }
        findViewById<RecyclerView>(R.id.rv_history_list).adapter?.notifyDataSetChanged()
        if (personList.isEmpty()) {
            getEmptyLayout().setDataList(personList, "暂无项目人员")
        } else {
            // Added only on a first load (request type other than 1), when dataType isn't 1 and
            // userType isn't "1". Refreshes therefore skip it.
            if (requestType != 1 && dataType != 1 && userType != "1") {
                getTopBar().addRightTextButton("申请替换", R.id.iv_right_btn).run {
                    setTextSize(TypedValue.COMPLEX_UNIT_PT, 15F)
                    setTextColor(color(activity, R.color.color_2e78f5))
                    setOnClickListener(DebouncedClickListener(200L) {
                        activity.startActivity(
                            Intent(activity, ReplaceListActivity::class.java)
                                .putExtra("EXTRA_PERSON_LIST", Gson().toJson(personList.filter { it.status == 0 }))
                                .putExtra("EXTRA_ORDER_ID", orderId)
                                .putExtra("EXTRA_DATA_TYPE", 0)
                                .putExtra("EXTRA_PROJECT_ID", projectId)
                        )
                    })
                }
            }
        }
        // The main adapter is notified after both lists change, then the list scrolls back to the
        // top.
        rvUtils.adapter.notifyDataSetChanged()
        rvUtils.scrollToIndex(0, personList)
    }

    /**
     * Replaces the current list with the teammates whose isInProject is 1. historyList is left
     * untouched.
     */
    override fun getTeammates(response: ArrayList<ProjectPersonListBean>?) {
        personList.clear()
        personList.addAll(response?.filter { it.isInProject == 1 } ?: arrayListOf())
        getEmptyLayout().setDataList(personList, "暂无项目人员")
        rvUtils.adapter.notifyDataSetChanged()
        rvUtils.scrollToIndex(0, personList)
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    /** Hands the activity to listeners kept outside it. */
    class ProjectPersonActivityHost(val activity: ProjectPersonActivity)
}
