package task.adapter.timepick

import android.view.View
import android.widget.TextView
import com.calvirex.module_base.bean.TaskFieldBean
import com.calvirex.module_home.R
import com.calvirex.module_home.adapter.ChoseTaskAdapter
import java.util.Date
import app.util.toFmt

class TaskEndTimePicker(
    val holder: ChoseTaskAdapter.EndTimePickerClick,
    val anchor: View
) : Function2<Date, View, Unit> {

    /**
     * anchor must carry a TaskFieldBean tag under R.id.second, or the cast throws.
     */
    override fun invoke(date: Date, v: View) {
        // toStringFormatWrap, toFmt and showToastDefault are member extensions of the adapter
        with(holder.adapter) {
            // The start time comes from the same item view; while it is empty, any end is
            // accepted.
            val start = holder.mTaskItemView.findViewById<TextView>(R.id.tv_start_time).text.toStringFormatWrap()
            val end = date.toFmt("yyyy年MM月dd日 HH:mm")

            // both values share one fixed-width format, so string order is time order
            val compare = if (start.isNotEmpty() && start > end) 1 else 0
            // A rejected pick leaves the bean and the text unchanged; an end equal to the start
            // passes.
            if (compare != 0) {
                "结束时间不能小于开始时间".showToastDefault()
            } else {
                (anchor.getTag(R.id.second) as TaskFieldBean).endTime = end
                (anchor as TextView).text = end
            }
        }
    }
}
