/*
 * Shows a single-choice list of materials passed in as a serialized MaterialInfoBean and returns
 * the chosen MaterialBean to the caller. The list is filled once in loadData. bindItem uses
 * selectedPosition together with the id from EXTRA_SELECTED_ID to decide which radio button is
 * checked. The confirm button resolves the same pair into one row, calls setResult with RESULT_OK
 * and finishes.
 */
package com.calvirex.module_project.ui.purchase

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.calvirex.module_base.bean.MaterialBean
import com.calvirex.module_base.bean.MaterialInfoBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.MaterialSelectContract
import com.calvirex.module_project.mvp.presenter.MaterialSelectPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.storage.DebouncedClickListener
import java.io.Serializable

/**
 * 描述　: 选择材料列表页
 */
class MaterialSelectActivity : CommonRecyclerViewActivity<MaterialSelectContract.View, MaterialSelectPresenter, MaterialBean>(),
    MaterialSelectContract.View {

    /**
     * 材料列表数据源
     */
    private val materialInfo by lazy { intent.getSerializableExtra("EXTRA_MATERIAL_LIST_JSON") as? MaterialInfoBean }

    /**
     * 当前选择材料项，默认-1
     */
    var selectedPosition = -1

    /**
     * 已选择的材料id
     */
    private val selectedId by lazy { intent.getStringExtra("EXTRA_SELECTED_ID").formatString() }

    override fun getLayoutId(): Int {
        return R.layout.activity_material_select
    }

    /**
     * A missing extra, or one that is not a MaterialInfoBean, leaves materialInfo null and the
     * list empty. A null materials list adds nothing.
     */
    override fun loadData() {

        materialInfo?.let {
            mList.addAll(it.materials?: arrayListOf())
            rvUtils.adapter.notifyDataSetChanged()
        }

    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        val btnSave = findViewById<QMUIRoundButton>(R.id.btn_save)
        btnSave.text = "确定"
        btnSave.setOnClickListener(DebouncedClickListener(200L) {

            // With no row tapped, the row shown checked from EXTRA_SELECTED_ID is taken as the
            // selection.
            if (selectedPosition<0) {
                // indexOfFirst gives -1 when no row carries the passed id, and that -1 falls into
                // the empty-selection toast below.
                selectedPosition = mList.indexOfFirst { it.materialId == selectedId }
            }
            if (selectedPosition<0) {
                showToastDefault("选择材料不能为空")
                return@DebouncedClickListener
            }

            // Returns the row at selectedPosition, set by a tap or by the passed id from the current list.
            setResult(Activity.RESULT_OK,
            Intent().putExtra("EXTRA_CHOSED_MATERIAL",mList[selectedPosition] as Serializable))
            // setResult precedes finish so the caller receives the row. The transition then
            // replaces the default exit animation.
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)

        })

    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_material_select
    }

    override fun bindItem(holder: EasyRVHolder, pos: Int) {

        // pos indexes mList directly. In this class only loadData adds to mList, so a stored
        // selectedPosition keeps pointing at the same row.
        val material = mList[pos]

        holder.itemView.findViewById<TextView>(R.id.tv_material_name).text = material.materialDataName.formatString()
        holder.itemView.findViewById<TextView>(R.id.tv_material_standard).text = material.materialModel.formatString()
        holder.itemView.findViewById<TextView>(R.id.tv_material_brand).text = material.brand.formatString()

        val checkBox = holder.itemView.findViewById<RadioButton>(R.id.rb_chose_material)

        /*
        * selectedPosition<0时未手动选择，按已选择的材料id判断是否选中；否则判断是否为当前选择项
        * */
        checkBox.isChecked = if (selectedPosition < 0) {
            material.materialId == selectedId
        } else {
            selectedPosition == pos
        }

        // The listener captures this bind's pos. A RadioButton click leaves the button checked, so
        // the tap records pos and rebinds every row, which unchecks the previous one. Example: the
        // passed id matches row 3 and the user taps row 1. selectedPosition becomes 1, so row 3
        // now compares 1 == 3 and shows unchecked.
        checkBox.setOnClickListener(DebouncedClickListener(200L) {
            if (checkBox.isChecked) {
                selectedPosition = pos
                rvUtils.adapter.notifyDataSetChanged()
            }
        })

    }

    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        this.setTitle("选择材料")
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }
}
