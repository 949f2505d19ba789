/*
 * Lets the user pick a standard-configuration entry from two linked lists, a title list and a
 * standards list, each bound to a fixed list of six integers through RecyclerHelper. Both lists
 * share two selection indexes held as locals in initView and captured by their item binders.
 * Picking a title highlights it, clears the standard selection and redraws both lists. Picking a
 * standard returns RESULT_OK with the caller's two position extras and closes the screen. The
 * search button opens StandardSearchActivity with FLAG_ACTIVITY_FORWARD_RESULT, so that activity's
 * result goes straight to this screen's caller.
 */
package com.calvirex.module_order.ui.place

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.storage.RecyclerHelper
import app.util.onDebouncedClick as setDebouncedClick
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.StandardsMoreContract
import com.calvirex.module_order.mvp.presenter.StandardsMorePresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 更多标配
 *
 */
class StandardsMoreActivity : BaseMvpActivity<StandardsMoreContract.View, StandardsMorePresenter>(), StandardsMoreContract.View {

    //标题位置
    private val standardPosition: Int by lazy {
        // Read once on first access; -1 when the caller did not supply the extra.
        intent.getIntExtra("EXTRA_STANDARD_POSITION", -1)
    }

    //父层位置
    private val itemIndex: Int by lazy {
        intent.getIntExtra("EXTRA_ITEM_INDEX", -1)
    }

    override fun getLayoutId() = R.layout.activity_standards_more

    override fun initView(rootView: View) {
        //找到布局中的属性并赋值
        setStatusBarDark()

        findViewById<QMUITopBar>(R.id.top_bar).run {
            setTitle("施工下单")
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }

        //搜索
        findViewById<View>(R.id.rl_top_search).setDebouncedClick {
            startActivity(Intent(this@StandardsMoreActivity, StandardSearchActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    .putExtra("EXTRA_STANDARD_POSITION", standardPosition) //标题位置
                    .putExtra("EXTRA_ITEM_INDEX", itemIndex))
        }

        // -1 means nothing selected; these locals outlive initView because the click listeners
        // close over them.
        var selectedTitle = -1
        var selectedStandard = -1
        var titles = arrayListOf(1, 2, 3, 4, 5, 6)
        var standards = arrayListOf(1, 2, 3, 4, 5, 6)
        //标题
        RecyclerHelper(findViewById<RecyclerView>(R.id.rv_title_list)).bindAdapter(titles, object : RecyclerHelper.ItemBinder {
            override fun bind(holder: EasyRVHolder, position: Int) {
                holder.itemView.findViewById<CheckBox>(R.id.cb_standard_title).run {
                    // Set on every bind because recycled holders keep the previous checked state.
                    isChecked = selectedTitle == position

                    setOnClickListener(DebouncedClickListener(200L) {
                        selectedTitle = position
                        // A new title invalidates any earlier standard choice.
                        selectedStandard = -1
                        // Adapters are looked up by view id on each click rather than held in
                        // fields.
                        this@StandardsMoreActivity.findViewById<RecyclerView>(R.id.rv_title_list).adapter?.notifyDataSetChanged()
                        this@StandardsMoreActivity.findViewById<RecyclerView>(R.id.rv_standards_list).adapter?.notifyDataSetChanged()
                    })
                }
            }
        }, object : RecyclerHelper.LayoutTypeResolver {
            // A single view type, 0, for every row.
            override fun setMultiCellView(position: Int) = 0
        }, R.layout.item_standard_title)

        //标配
        RecyclerHelper(findViewById<RecyclerView>(R.id.rv_standards_list)).bindAdapter(standards, object : RecyclerHelper.ItemBinder {
            override fun bind(holder: EasyRVHolder, position: Int) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.cl_show_count).setDebouncedClick {
                    // The standards list is redrawn, but the activity finishes right after, so the
                    // highlight is barely visible.
                    selectedStandard = position
                    this@StandardsMoreActivity.findViewById<RecyclerView>(R.id.rv_standards_list).adapter?.notifyDataSetChanged()

                    // The result echoes the two extras this screen received; the tapped position
                    // itself is not included.
                    setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_STANDARD_POSITION", standardPosition).putExtra("EXTRA_ITEM_INDEX", itemIndex))
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                }
            }

        }, object : RecyclerHelper.LayoutTypeResolver {
            override fun setMultiCellView(position: Int) = 0
        }, R.layout.item_standard_list)
    }

    override fun showError(errMsg: String?) {

    }

}
