/*
 * Base activity for selection lists shown in a QMUI sticky-section layout, generic over an MVP
 * view, its presenter and one more type. onCreate gets the presenter from AppUtils.getT and
 * attaches this activity to it as the view. initView wires the top bar, layout manager and adapter
 * through open hooks. Subclasses change the title, adapter, layout manager or sticky headers by
 * overriding those hooks.
 */
package com.calvirex.module_base.common

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemTriple
import app.model.StateItem
import app.util.AppUtils
import com.calvirex.module_base.R
import com.calvirex.module_base.adapter.CommonChoseAdapter
import com.calvirex.module_base.base.BaseMvpPresenter
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.NormalActivity
import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout

/**
 * 通用选择列表页，子类可重写标题、适配器与布局管理器
 */
open class CommonChosenActivity <V : BaseMvpView, P : BaseMvpPresenter<V>, T> : NormalActivity() {
    var presenter: P? = null
    /**
     * Sections pairing a StateItem header with ItemTriple rows; this class only declares the list.
     */
    val items: ArrayList<QMUISection<StateItem, ItemTriple>> = ArrayList<QMUISection<StateItem, ItemTriple>>()
    var sectionAdapter: QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder>? = null
    var layoutManager :RecyclerView.LayoutManager? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_common_chosen
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        // The default hook does nothing, so the bar has no title unless a subclass sets one.
        initTopBarTitle(topBar)
        topBar.addLeftImageButton(R.mipmap.icon_left_back,R.id.iv_left_back).setOnClickListener(throttleClick(200) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        layoutManager =  createLayoutManager()
        // Kept in a field so subclasses can reach it; the !! cannot fail because
        // createLayoutManager returns a non-null manager.
        findViewById<QMUIStickySectionLayout>(R.id.section_chose_list).setLayoutManager(layoutManager!!)

        sectionAdapter = createAdapter()
        // isStickySection decides whether section headers stay pinned at the top while scrolling.
        findViewById<QMUIStickySectionLayout>(R.id.section_chose_list).setAdapter(sectionAdapter,isStickySection())
    }


    open fun initTopBarTitle(topBar: QMUITopBar){

    }

    open fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> {

        return CommonChoseAdapter(R.layout.item_chose)
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        // Default layout params are overridden so each row fills the list's width and wraps its
        // height.
        return object : LinearLayoutManager(getActivity()) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * 是否支持顶部停留header
     */
    open fun isStickySection() :Boolean{
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AppUtils.getT<P>(this, 1)
        // The activity is passed to the presenter as its view of type V.
        presenter!!.attchView(this as V )

    }
}
