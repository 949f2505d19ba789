/*
 * Click action that removes one schedule content row from the item's ll_schedule_content
 * container.
 */
package app.home.listener

import android.view.View
import com.calvirex.module_home.R
import com.calvirex.module_home.ui.ConstructionScheduleActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout

/**
 * 移除一条日程内容
 */
class ScheduleItemRemover(private val holder: ConstructionScheduleActivity.ScheduleAdapter.AddContentClickAction, private val view: View) :
        (View)->Unit{
    override fun invoke(p1: View) {
        // The clicked view's tag must hold the row to remove, and a null or non-View tag makes the
        // cast throw.
        holder.holder.itemView.findViewById<QMUIRoundLinearLayout>(R.id.ll_schedule_content)!!.removeView(p1.tag as View)
    }
}
