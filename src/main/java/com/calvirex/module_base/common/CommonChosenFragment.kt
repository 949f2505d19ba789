/*
 * Base fragment for a grouped choice list. initView finds the sticky-section layout in the view,
 * gives it the layout manager and adapter from the create methods, and keeps the adapter in
 * mAdapter. Subclasses override the open methods to change the adapter, the layout manager or
 * header stickiness, and build sections with createSection.
 */
package com.calvirex.module_base.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemTriple
import app.model.StateItem
import com.calvirex.module_base.R
import com.calvirex.module_base.adapter.CommonChoseAdapter
import com.calvirex.module_base.base.BaseMvpFragment
import com.calvirex.module_base.base.BaseMvpPresenter
import com.calvirex.module_base.base.BaseMvpView
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout

/**
 * 通用选择列表（分组吸顶）的 Fragment，与 CommonChosenActivity 相同；布局中列表的 id 为 section_chose_list
 */
abstract class CommonChosenFragment<V : BaseMvpView, P : BaseMvpPresenter<V>, T> : BaseMvpFragment<V, P>() {
    val mPresenter: P?
        get() = presenter
    /**
     * requireContext throws while the fragment is not attached, so read this only while it is
     * attached.
     */
    val mContext: Context
        get() = requireContext()
    var mRootView: View? = null
    val mSectionList: ArrayList<QMUISection<StateItem, ItemTriple>> = ArrayList()
    var mAdapter: QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder>? = null

    override fun initView(view: View) {
        mRootView = view
        val sectionLayout = view.findViewById<QMUIStickySectionLayout>(R.id.section_chose_list)
        sectionLayout.setLayoutManager(createLayoutManager())
        // createAdapter runs on every initView, so each new view gets a fresh adapter.
        mAdapter = createAdapter()
        // The second argument decides whether the current section's header stays pinned at the top
        // while the list scrolls.
        sectionLayout.setAdapter(mAdapter, isStickySection())
    }

    open fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> {
        return CommonChoseAdapter(R.layout.item_chose)
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        // Items default to full width and wrap-content height.
        return object : LinearLayoutManager(context) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * 是否支持顶部停留header
     */
    open fun isStickySection(): Boolean = true

    /**
     * 一个分组：标题为 headerText，每个元素为一项（放在 ItemTriple.extra），fold 为是否折叠
     */
    open fun createSection(headerText: String, fold: Boolean, list: List<Any>): QMUISection<StateItem, ItemTriple> {
        // Each element is wrapped in its own ItemTriple, so a list of 3 strings gives one header
        // with 3 items under it.
        return QMUISection(StateItem(headerText), list.map { ItemTriple(it) }, fold)
    }

    /**
     * 是否在页面可见时才加载数据
     */
    open fun isLazyLoad(): Boolean = true
}
