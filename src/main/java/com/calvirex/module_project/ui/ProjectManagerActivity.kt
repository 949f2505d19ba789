/*
 * Shows a project's function menu as sticky sections, one per non-empty group of the project
 * detail. initView sets up a four-column grid, listens for two bus events and makes the first
 * detail request. The presenter answers through getProjectDetail, entrySuccess or showError.
 * getProjectDetail rebuilds every section from the new response, so a reload, such as the one
 * after an entry, replaces the whole list.
 */
package com.calvirex.module_project.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.model.ItemTriple
import app.model.StateItem
import app.project.listeners.ProjectDetailClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.DetailMenuBean
import com.calvirex.module_base.bean.ProjectDetailInfoBean
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_project.R
import com.calvirex.module_project.adapter.ProjectManageAdapter
import com.calvirex.module_project.mvp.contract.ProjectManagerContract
import com.calvirex.module_project.mvp.presenter.ProjectManagerPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout

/**
 * @Description: 项目管理，按“项目信息/项目需求/项目记录”分组的功能菜单
 */
class ProjectManagerActivity : BaseMvpActivity<ProjectManagerContract.View, ProjectManagerPresenter>(),
    ProjectManagerContract.View {

    /**
     * Read lazily from the launching intent on first access, so the extra must be in the intent by
     * then; it does not change afterwards.
     */
    override val projectId: String by lazy { intent.getStringExtra("EXTRA_PROJECT_ID").formatString() }
    /**
     * Also handed to the adapter in initView, so the adapter sees the value from the first access.
     */
    override val orderId: String by lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() }

    /** The adapter's menu taps open other screens from this host. */
    val baseActivity: ProjectManagerActivity
        get() = this

    /**
     * Assigned in initView. The span lookup and getProjectDetail both use it, so neither may run
     * before initView.
     */
    private lateinit var manageAdapter: ProjectManageAdapter

    override fun getLayoutId() = R.layout.activity_project_manager

    override fun initView(rootView: View) {
        initBlackTitleBar("项目管理")
        manageAdapter = ProjectManageAdapter(R.layout.item_project_menu, R.layout.item_project_menu_header, orderId)
        findViewById<QMUIStickySectionLayout>(R.id.section_project_menu).run {
            // Headers take a whole row, the menu entries four to a row.
            setLayoutManager(GridLayoutManager(activity, 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // QMUI gives a negative item index for a header row, so a header fills all 4
                    // columns. For a header followed by three entries, position 0 takes 4 spans
                    // and positions 1 to 3 take 1 each, which fills three of the four columns of
                    // the next row.
                    override fun getSpanSize(position: Int) = if (manageAdapter.getItemIndex(position) < 0) 4 else 1
                }
            })
            setAdapter(manageAdapter, false)
        }
        // Screens opened from the menu ask for a reload after they change the project.
        LiveEventBus.get("REFRASH_PROJECT_MANAGE", Int::class.java).observe(this, Observer {
            // The presenter is nullable, so an event that arrives without a presenter is dropped
            // and nothing reloads.
            presenter?.requestProjectDetail()
        })
        // Confirmed "进场" popup of the menu.
        LiveEventBus.get("DO_PROJECT_ENTRY", Int::class.java).observe(this, Observer {
            presenter?.doProjectEntry()
        })
        // The first load. Until it answers, the section list stays empty.
        presenter?.requestProjectDetail()
    }

    override fun getProjectDetail(response: ProjectDetailInfoBean?) {
        // Built fresh on each response in the fixed order info, demand, record. A null response
        // yields an empty list.
        val sections = ArrayList<QMUISection<StateItem, ItemTriple>>()
        addSection(sections, "项目信息", response?.projectInfo)
        addSection(sections, "项目需求", response?.demand)
        addSection(sections, "项目记录", response?.projectRecord)
        // The empty view receives the same list, so a response with all groups empty reaches it as
        // an empty list.
        findViewById<EmptyLayout>(R.id.empty_view).setDataList(sections)
        manageAdapter.setData(sections)
    }

    private fun addSection(sections: ArrayList<QMUISection<StateItem, ItemTriple>>, title: String, menus: ArrayList<DetailMenuBean>?) {
        // A null or empty group gets no header at all.
        if (menus.isNullOrEmpty()) return
        // Each menu becomes an ItemTriple of code, name, an empty string and the bean itself. The
        // false leaves the section unfolded.
        sections.add(QMUISection(StateItem(title), menus.map { ItemTriple(it.code, it.name, "", it) }, false))
    }

    override fun entrySuccess(responseInfo: String?) {
        showToastDefault("已进场")
        // Reloads the detail so the menu reflects the project after entry.
        presenter?.requestProjectDetail()
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
        findViewById<EmptyLayout>(R.id.empty_view).apply {
            setErrorType(EmptyLayout.STATE_connect_failed)
            // The retry listener gets the activity wrapped in the host holder rather than the
            // activity directly.
            setRetryListener(ProjectDetailClickListener(ProjectManagerActivityHost(this@ProjectManagerActivity)))
        }
    }

    /** Hands the activity to listeners kept outside it. */
    class ProjectManagerActivityHost(val activity: ProjectManagerActivity)
}
