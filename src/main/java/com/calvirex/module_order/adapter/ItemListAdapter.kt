/*
 * Binds sticky sections of daily reports. Each header shows its section's header name. Each item
 * row shows a submission time taken from the DailyBean carried in its extra. Row corners are
 * rounded according to the row's position in the section, and the last row has no bottom divider.
 * Tapping a row serializes all DailyBeans of that section to JSON and opens ItemDetailActivity
 * with that list plus the tapped index. All custom item types render as empty views.
 */
package com.calvirex.module_order.adapter

import android.annotation.SuppressLint
import com.qmuiteam.qmui.widget.section.QMUISection
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.model.ItemTriple
import app.model.StateItem
import b.l.a.T
import com.qmuiteam.qmui.kotlin.throttleClick
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_base.bean.DailyBean
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.list.ItemDetailActivity
import com.google.gson.Gson
import com.qmuiteam.qmui.layout.IQMUILayout
import com.qmuiteam.qmui.layout.QMUIRelativeLayout
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

class ItemListAdapter(@LayoutRes itemViewResId: Int, @LayoutRes headerResId: Int) :
    BaseChosenSectionAdapter(itemViewResId, headerResId) {

    override fun onBindSectionHeader(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>
    ) {
        holder.itemView.findViewById<TextView>(R.id.tv_show_date).text =
            section.header.name.toStringFormat("-")
    }

    @SuppressLint("SetTextI18n")
    override fun onBindSectionItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>,
        itemIndex: Int
    ) {
        // Every item in these sections must carry a DailyBean as its extra; any other extra type
        // makes this cast throw.
        val dailyBean = section.getItemAt(itemIndex).extra as DailyBean
        holder.itemView.apply {
            val layout = findViewById<QMUIRelativeLayout>(R.id.rl_daily_item)
            // first and last items get rounded corners, the ones between none
            when (itemIndex) {
                // With one item, index 0 is also the last index, but `when` takes the first
                // matching branch, so this case applies. The side argument then switches to
                // HIDE_RADIUS_SIDE_NONE, so that lone row gets the radius with no hidden side.
                0 -> layout.setRadius(
                    layout.T(8),
                    if (section.itemCount == 1) IQMUILayout.HIDE_RADIUS_SIDE_NONE else 3
                )
                section.itemCount - 1 -> layout.setRadius(layout.T(8), 1)
                else -> layout.setRadius(0)
            }
            layout.findViewById<TextView>(R.id.tv_audit_value).text =
                "${dailyBean.createTime.formatTimestamp("HH:mm", "-")} 提交"
            // The listener is wrapped in throttleClick with a 200 ms window.
            layout.setOnClickListener(throttleClick(200L) {
                // The list is rebuilt from the section at tap time and in item-index order, so
                // itemIndex stays a valid position within it.
                val list = ArrayList<DailyBean>()
                for (i in 0 until section.itemCount) {
                    list.add(section.getItemAt(i).extra as DailyBean)
                }

                val context = layout.context
                val dailyListJson = Gson().toJson(list)
                // The detail screen is only started when the row's view has a context.
                if (context != null) {
                    context.startActivity(
                        Intent(context, ItemDetailActivity::class.java)
                            .putExtra("EXTRA_ITEM_POSTION", itemIndex)
                            .putExtra("EXTRA_DAILY_INFO", dailyListJson)
                    )
                }
            })
            val lineBottom: View = findViewById(R.id.line_bottom)
            // Hides the divider under the item at index section.itemCount - 1.
            lineBottom.visibility = if (itemIndex != section.itemCount - 1) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, viewType: Int): QMUIStickySectionAdapter.ViewHolder {
        // Every custom view type gets a bare View, so custom items here carry no content.
        return ViewHolder(View(viewGroup.context))
    }

    /**
     * Library codes -1 to -4 become view types 1 to 4; for example, -3 gives 3 and any other code
     * gives -1.
     */
    override fun getCustomItemViewType(viewType: Int, sectionIndex: Int): Int {
        return when (viewType) {
            -1 -> 1
            -2 -> 2
            -3 -> 3
            -4 -> 4
            else -> -1
        }
    }
}
