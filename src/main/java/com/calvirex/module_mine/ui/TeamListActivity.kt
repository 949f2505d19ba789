/*
 * Shows the user's team as a list of rows, each with an avatar or initial letter, a name, a
 * position and a call button, and offers a department filter drawn as a tree in a popup. initView
 * sets up the screen, binds the adapter to the shared teammateList and asks the presenter for
 * data. The presenter's results come back through getTeammateList and getDepartmentList. The
 * filter popup is only built in onGlobalLayout, after the content frame has been measured, so
 * until then getDepartmentList builds no tree. Picking a department stores its id in
 * selectedDeptId, which getDeptId exposes to the presenter, and then requests the list again.
 */
package com.calvirex.module_mine.ui

import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.immersion.ImmersionUtils
import app.storage.DebouncedClickListener
import app.cache.GlideImageEngine
import app.dialog.DepartTreePopup
import app.storage.PinyinUtils
import app.storage.RecyclerHelper
import app.mine.team.TeamListRequestClick
import app.util.AppUtils
import common.util.ViewUtils

import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.DeptTreeBean
import com.calvirex.module_base.bean.TeammateInfoBean
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_base.views.treeview.TreeNode
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.TeamListContract
import com.calvirex.module_mine.mvp.presenter.TeamListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.viewGone
import app.format.viewShow
import app.util.viewGone
import app.util.viewShow

class TeamListActivity : BaseMvpActivity<TeamListContract.View, TeamListPresenter>(),
    TeamListContract.View, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Backing list shared by the adapter binder, which reads it by position, and by
     * getTeammateList, which refills it in place. It must be assigned in initView before any row
     * is bound.
     */
    private lateinit var teammateList: ArrayList<TeammateInfoBean>

    /**
     * Stays null until onGlobalLayout runs, so every use before the first layout pass is skipped
     * or would fail.
     */
    private var filterPopup: DepartTreePopup? = null
    /**
     * An empty string stands for all departments. Choosing the root "全部" node, whose id is -99,
     * resets it to this value.
     */
    private var selectedDeptId = ""

    override fun getLayoutId(): Int = R.layout.activity_team_list

    override fun initView(rootView: View) {

        setStatusBarDark()
        with(findViewById<QMUITopBar>(R.id.top_bar)) {
            setTitle("我的团队")
            // The 200 ms debounce stops repeated taps from calling finish more than once. The
            // slide-out transition is applied right after finish.
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }

        ViewUtils.setDebouncedClick(findViewById<View>(R.id.layout_search)) {
            activity.startActivity(Intent(activity, TeamSearchActivity::class.java))
        }
        //列表展示
        teammateList = ArrayList()
        val recyclerView = findViewById<RecyclerView>(R.id.rv_teamate_list)
        val recyclerHelper = RecyclerHelper(recyclerView)
        recyclerHelper.bindAdapter(
            teammateList, TeammateAdapterBinder(this),
            DefaultCellTypeResolver, R.layout.item_team_list
        )
        val layoutMain : QMUIWindowInsetLayout = findViewById(R.id.qmui_main)
        // Creating the popup waits until layout is done, because the popup needs the measured
        // height of the content frame.
        layoutMain.viewTreeObserver.addOnGlobalLayoutListener(this)
        // A REQUEST_ERROR event, delivered while this activity's lifecycle is active, switches the
        // empty view to its connection-failed state and attaches a retry action.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                val emptyView = findViewById<EmptyLayout>(R.id.empty_view)
                emptyView.setErrorType(EmptyLayout.STATE_connect_failed)
                emptyView.setRetryListener(TeamListRequestClick(this@TeamListActivity))
            }
        })
        presenter?.requesTeammateList("")
    }

    /**
     * Fills one row from activity.teammateList[position], so the list and the adapter must stay
     * the same size when the adapter is notified.
     */
    class TeammateAdapterBinder(private val activity: TeamListActivity) : RecyclerHelper.ItemBinder {
        override fun bind(holder: EasyRVHolder, position: Int) {
            val teammateInfoBean = activity.teammateList[position]
            val itemView = holder.itemView
            // Hides the divider on the last row only.
            itemView.findViewById<View>(R.id.bottom_line).visibility =
                (if (position == activity.teammateList.lastIndex) View.GONE else View.VISIBLE)
            // If the formatted avatar string is empty, the image is hidden and the initial letter
            // set in getTeammateList is shown. Otherwise a 40dp by 40dp image with a corner radius
            // of 10 is loaded.
            if (AppUtils.formatString(activity, teammateInfoBean.avatar).isEmpty()) {
                activity.viewGone(itemView.findViewById<ImageView>(R.id.iv_list_avatar))
                itemView.findViewById<TextView>(R.id.tv_name_char).text =
                    teammateInfoBean.firstLetter
            } else {
                activity.viewShow(itemView.findViewById(R.id.iv_list_avatar))
                GlideImageEngine.instance!!.loadRoundedImage(
                    activity.activity,
                    AppUtils.formatString(activity, teammateInfoBean.avatar),
                    itemView.findViewById(R.id.iv_list_avatar),
                    ViewUtils.dpToPx(itemView.context, 40),
                    ViewUtils.dpToPx(itemView.context, 40),
                    10f
                )
            }
            itemView.findViewById<TextView>(R.id.tv_team_name).text =
                activity.toStringFormat(teammateInfoBean.realName, "-")
            itemView.findViewById<TextView>(R.id.tv_position_value).text =
                activity.toStringFormat(teammateInfoBean.position, "-")
            // If the phone number is null, a toast is shown and no call is made.
            ViewUtils.setDebouncedClick(itemView.findViewById(R.id.iv_call_phone)) {
                //调用拨打电话
                if (teammateInfoBean.phone != null) {
                    activity.callPhone(teammateInfoBean.phone!!)
                } else {
                    AppUtils.showToastDefault(activity, "电话号码不能为空")
                }
            }
        }
    }

    /**
     * Returns view type 0 for every position, so all rows use item_team_list.
     */
    object DefaultCellTypeResolver : RecyclerHelper.LayoutTypeResolver {
        override fun setMultiCellView(position: Int): Int {
            return 0
        }
    }

    /**
     * Rebuilds the department tree inside the popup. A null response does nothing. The old departs
     * and root children are cleared first, so repeated responses do not add duplicate nodes. The
     * synthetic "全部" node is always added as the first option.
     */
    override fun getDepartmentList(responseInfo: ArrayList<DeptTreeBean>?) {
        if (responseInfo != null) {
            if (filterPopup != null) {
                filterPopup!!.departs?.clear()
                filterPopup!!.rootNode.children.clear()
            }
            var pos = 0
            filterPopup?.apply {
                departs = responseInfo
                val rootComment = TreeNode(-99, "全部", 0)
                rootComment.level = 0
                rootNode.addChild(rootComment)
                responseInfo.forEachIndexed { index, bean ->
                    TreeNode(bean.deptId ?: -99, bean.name, 0).apply parentNode@{
                        level = bean.level ?: -99
                        // A top-level node is preselected when its level equals the popup's depth
                        // and searchText equals its id. The two deeper levels check for level 0
                        // instead.
                        if (level == depth && searchText == id.toString()) {
                            isSelected = true
                            isExpanded = true
                            isChecked = true
                            pos = index
                        }
                        bean.children?.forEachIndexed { i2, bean1 ->
                            TreeNode(bean1?.deptId ?: -99, bean1?.name, 1).apply childNode@{
                                level = bean1?.level ?: -99
                                if (level == 0 && searchText == id.toString()) {
                                    isSelected = true
                                    isExpanded = true
                                    isChecked = true
                                    // Selecting a child also expands and checks its top-level
                                    // parent, so the selection is visible when the tree opens.
                                    this@parentNode.isExpanded = true
                                    this@parentNode.isChecked = true
                                    // Scroll target for a second-level match. For example, index 2
                                    // with i2 1 gives 2 + 1 + 1 = 4.
                                    pos = index + i2 + 1
                                }
                                bean1?.children?.forEachIndexed { i3, bean2 ->
                                    TreeNode(bean2?.deptId ?: -99, bean2?.name, 2).apply {
                                        level = bean2?.level ?: -99
                                        if (level == 0 && searchText == id.toString()) {
                                            isSelected = true
                                            isExpanded = true
                                            isChecked = true
                                            this@parentNode.isExpanded = true
                                            this@parentNode.isChecked = true
                                            this@childNode.isExpanded = true
                                            this@childNode.isChecked = true
                                            // Scroll target for a third-level match. For example,
                                            // index 1, i2 0 and i3 2 give 1 + 0 + 1 + 2 + 1 = 5.
                                            pos = index + i2 + 1 + i3 + 1
                                        }
                                        this@childNode.addChild(this)
                                    }
                                }
                                // Each node is attached to its parent only after its own children
                                // and its ancestor flags have been set.
                                this@parentNode.addChild(this)
                            }
                        }
                        rootNode.addChild(this)
                    }
                }
                // The tree is refreshed before scrolling, so that pos refers to the rebuilt rows.
                treeView.refreshTreeView()
                (treeView.recyclerView as RecyclerView).scrollToPosition(pos)
            }
        }
    }

    override fun getDeptId(): String = selectedDeptId

    /**
     * A null response is ignored, and the rows already shown stay as they are.
     */
    override fun getTeammateList(responInfo: ArrayList<TeammateInfoBean>?) {
        responInfo?.apply {
            teammateList.clear()
            // The initial letter is the first pinyin initial of the formatted real name, in upper
            // case. A name that gives no initials gets an empty string.
            forEachIndexed { index, teammateInfoBean ->
                teammateInfoBean.firstLetter =
                    PinyinUtils.toInitials(AppUtils.formatString(this@TeamListActivity,teammateInfoBean.realName))
                        .take(1).uppercase()
            }
            teammateList.addAll(responInfo)
            // An empty result switches the empty view to its no-data state. Otherwise the empty
            // view's retry count is decremented.
            if (teammateList.isEmpty()) {
                findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_NO_DATA)
            }else
                findViewById<EmptyLayout>(R.id.empty_view).decrementRetryCount()

            // A full refresh is used because the list was cleared and refilled in place.
            findViewById<RecyclerView>(R.id.rv_teamate_list).adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Removes itself first, so the popup is created only once even though layout can run many
     * times.
     */
    override fun onGlobalLayout() {
        findViewById<QMUIWindowInsetLayout>(R.id.qmui_main).viewTreeObserver.removeGlobalOnLayoutListener(
            this
        )
        findViewById<FrameLayout>(R.id.fl_content).apply {
            val contentHeight = measuredHeight
            filterPopup = DepartTreePopup(this@TeamListActivity, contentHeight, false)
            // Closing the popup turns the filter arrow back to 0 degrees.
            filterPopup?.setOnDismissListener { (this@TeamListActivity.findViewById<ImageView>(R.id.iv_filter_down)).rotation = 0f }
            filterPopup?.listener = object : DepartTreePopup.OnDepartSelectListener {
                override fun onDepartSelected(node: TreeNode) {
                    node?.apply {
                        // Maps the root id -99 to an empty id, updates the filter label with the
                        // node's content, and then requests the list again.
                        selectedDeptId = if (id==-99) "" else id.toString()
                        this@TeamListActivity.findViewById<TextView>(R.id.tv_filter_value).text = content.toString()
                        presenter?.requesTeammateList("")
                    }
                }
            }
            ViewUtils.setDebouncedClick(this@TeamListActivity.findViewById<RelativeLayout>(R.id.rl_team_filter)) {
                // Toggles the popup. When it is not selecting, it is shown at 166dp minus the
                // status bar height. Otherwise selecting is cleared and the popup is dismissed.
                // The arrow then turns to 180 degrees if selecting is true, or to 0 degrees if it
                // is not.
                if (!filterPopup!!.selecting) {
                    if (ImmersionUtils.hasNavigationBar()) {
                        filterPopup!!.showAtOffset(
                            it,
                            ViewUtils.dpToPx(this@TeamListActivity, 166) - ImmersionUtils.getStatusBarHeight(this@TeamListActivity)
                        )
                    } else {
                        filterPopup!!.showAtOffset(
                            it,
                            ViewUtils.dpToPx(this@TeamListActivity, 166) - ImmersionUtils.getStatusBarHeight(this@TeamListActivity)
                        )
                    }
                } else {
                    filterPopup?.selecting = false
                    filterPopup?.dismiss()
                }
                (this@TeamListActivity.findViewById<ImageView>(R.id.iv_filter_down)).rotation =
                    if (filterPopup!!.selecting) 180f else 0f
            }

        }
    }

    /**
     * Shows the presenter's error message as a default toast.
     */
    override fun showError(errMsg: String?) {
        AppUtils.showToastDefault(this, errMsg)
    }
}
