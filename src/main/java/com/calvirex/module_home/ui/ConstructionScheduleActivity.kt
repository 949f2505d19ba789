/*
 * Builds a construction schedule editor whose title and colours depend on the "page_type" intent
 * extra, over a RecyclerView backed by the string list mList. Each entry equal to "1" shows the
 * add-schedule layout with a delete icon, and any other entry shows a numbered normal row whose
 * content box can gain and lose sub-rows. The same mList instance is passed to the drag callback,
 * the adapter binder and the layout resolver, and the add button and delete icons change it and
 * then call notifyDataSetChanged. Saving only closes the screen with a slide-out animation.
 */
package com.calvirex.module_home.ui

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.ConstructionScheduleContract
import com.calvirex.module_home.mvp.presenter.ConstructionSchedulePresenter
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.storage.ItemDragCallback
import app.storage.RecyclerHelper
import app.storage.DebouncedClickListener
import app.util.dp2px
import app.util.click as rlClickView
import kotlinx.android.synthetic.main.activity_construction_schedule.*
import app.format.color

class ConstructionScheduleActivity : BaseMvpActivity<ConstructionScheduleContract.View,
        ConstructionSchedulePresenter>(), ConstructionScheduleContract.View {

    override fun getLayoutId() = R.layout.activity_construction_schedule

    /**
     * Read lazily from the intent on first use, with 0 when the extra is absent; 0 selects the
     * planning look and any other value the progress look.
     */
    private val pageType by lazy { intent.getIntExtra("page_type", 0) }

    override fun initView(rootView: View) {

        val pageTitleText = if (pageType == 0) "制定计划" else "施工进度计划"
        val bar = initBlackTitleBar(pageTitleText)
        val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        val mRightSubmitView = View.inflate(mActivity, R.layout.view_right_submit, null)
        mRightSubmitView.rlClickView {
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        params.marginEnd = dp2px(bar.context, 16)
        bar.addRightView(mRightSubmitView, R.id.iv_right_edit, params)

        // Any non-zero type, such as 1 or -1, shows the reject-info block and recolours the
        // header, sort tag, date and show-all text.
        if (pageType != 0) {
            rl_content.setBackgroundColor(color(this, R.color.color_white))
            findViewById<LinearLayout>(R.id.ll_reject_info).viewShow()
            rl_top_time.setBackgroundColor(color(this, R.color.color_f5f6fa))
            tv_sort_tag.setTextColor(color(this, R.color.color_657083))
            tv_entry_date.setTextColor(color(this, R.color.color_657083))
            show_all_time.setTextColor(color(mActivity, R.color.color_2f79f5))
            show_all_time.setBackgroundColor(color(mActivity, R.color.color_white))
        }

        // Seeds three normal rows and one add row, since only the value "1" marks an add row.
        mList = arrayListOf("11", "22", "33", "1")
        val helper = RecyclerHelper(rv_schedule_list)
        // 绑定拖拽回调
        val touchHelper = ItemTouchHelper(ItemDragCallback(helper, mList, false))
        // The helper keeps the touch helper and the callback shares mList, so dragging works on
        // the same list the binder reads.
        helper.itemTouchHelper = touchHelper
        touchHelper.attachToRecyclerView(helper.recyclerView)
        // 为不同类型的 Item 注册布局和绑定逻辑
        helper.bindAdapter(
            mList,
            object : RecyclerHelper.Binder {
                // Runs for both layouts, so the connector lines and number are set before the
                // branch on the entry's value.
                override fun bind(holder: EasyRVHolder, position: Int) {
                    val vieww = holder.itemView
                    // Hides the line above the first row and, below, the line under the last, so
                    // the timeline connects only between rows.
                    vieww.findViewById<TextView>(R.id.tv_top_line)
                        .visibility = if (0 == position) View.GONE else View.VISIBLE
                    vieww.findViewById<TextView>(R.id.tv_bottom_line)
                        .visibility =
                        if (mList.size - 1 == position) View.GONE else View.VISIBLE

                    // Numbers are 1-based by position: with four entries the last row shows "4".
                    vieww.findViewById<TextView>(R.id.tv_show_num).text = "${position + 1}"

                    if (mList[position] != "1") {
                        // Clearing first stops a recycled holder from stacking content from an
                        // earlier bind, and it also drops rows the user added once the row is
                        // bound again.
                        vieww.findViewById<QMUIRoundLinearLayout>(R.id.ll_schedule_content)
                            .removeAllViews()
                        View.inflate(vieww.context, R.layout.item_schedule_content, null).run {
                            val addView = this
                            addView.findViewById<ImageView>(R.id.iv_add_schedule).run {
                                rlClickView {
                                    // Each tap adds one more content row, built from the same
                                    // layout, to this holder's box.
                                    val rootView =
                                        View.inflate(
                                            addView.context,
                                            R.layout.item_schedule_content, null
                                        )

                                    rootView.findViewById<ImageView>(R.id.iv_add_schedule)
                                        .run {
                                            // The new row's icon turns into a delete button that
                                            // removes only the row it was created with, and the
                                            // 200 ms debounce ignores quick repeat taps.
                                            tag = rootView
                                            setImageResource(R.mipmap.icon_content_delete)
                                            setOnClickListener(
                                                DebouncedClickListener(200L) {
                                                    holder.itemView.findViewById<QMUIRoundLinearLayout>(R.id.ll_schedule_content)
                                                        .removeView(rootView)
                                                }
                                            )
                                        }

                                    holder.itemView.findViewById<QMUIRoundLinearLayout>(R.id.ll_schedule_content)
                                        .addView(
                                            rootView
                                        )
                                }
                            }

                            // The first content row keeps its add icon and is the only one that
                            // can create more rows.
                            vieww.findViewById<QMUIRoundLinearLayout>(R.id.ll_schedule_content)
                                .addView(addView)
                        }
                    } else {
                        val deleteSchedule = vieww.findViewById<ImageView>(R.id.iv_delete_schedule)
                        deleteSchedule.rlClickView {
                            // Removal is by value, so the first "1" goes, not always the tapped
                            // one; as every add entry is "1", the result is the same:
                            // ["11","22","33","1","1"] becomes ["11","22","33","1"].
                            mList.remove(mList[position])
                            // A full refresh rebinds every row, so numbers, edge lines and the
                            // positions captured in click handlers match the shortened list.
                            rv_schedule_list.adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            },
            object : RecyclerHelper.LayoutResolver {
                // Returns 1 for an add entry and 0 otherwise, an index given to RecyclerHelper
                // together with the two layout ids listed below.
                override fun setMultiCellView(position: Int): Int {
                    return if (mList[position] == "1") 1 else 0
                }
            },
            R.layout.item_normal_schedule,
            R.layout.item_add_schedule
        )

        btn_add_schedule.rlClickView {
            // Appends an add row at the end, so after a refresh the former last row shows its
            // bottom line again.
            mList.add("1")
            rv_schedule_list.adapter!!.notifyDataSetChanged()
        }

        findViewById<Button>(R.id.btn_save).rlClickView {
            finish()
            // 页面过度动画
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }

    }

    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mList: ArrayList<String>

    override fun showError(errMsg: String?) {
    }

    /** The schedule list's pieces its click actions reach. */
    class ScheduleAdapter {
        /** What removing an added content row needs: the row's holder. */
        class AddContentClickAction(val holder: EasyRVHolder)
    }
}
