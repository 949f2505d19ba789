package task.adapter.timepick

import android.view.View
import android.widget.TextView
import com.calvirex.module_base.bean.TaskFieldBean
import com.calvirex.module_home.R
import com.calvirex.module_home.adapter.ChoseTaskAdapter
import java.util.Date
import app.util.toFmt

class TaskStartTimePicker(
    val holder: ChoseTaskAdapter.StartTimePickerClick,
    val anchor: View
) : Function2<Date, View, Unit> {

    /**
     * anchor must carry a TaskFieldBean tag under R.id.second, or the cast throws.
     */
    override fun invoke(date: Date, v: View) {
        // toStringFormatWrap, toFmt and showToastDefault are member extensions of the adapter
        with(holder.adapter) {
            // The end time comes from the same item view; while it is empty, any start is
            // accepted.
            val end = holder.mTaskItemView.findViewById<TextView>(R.id.tv_end_time).text.toStringFormatWrap()
            val start = date.toFmt("yyyy年MM月dd日 HH:mm")

            // both values share one fixed-width format, so string order is time order
            val compare = if (end.isNotEmpty() && end < start) 1 else 0
            // A rejected pick leaves the bean and the text unchanged; a start equal to the end
            // passes.
            if (compare != 0) {
                "开始时间不能大于结束时间".showToastDefault()
            } else {
                (anchor.getTag(R.id.second) as TaskFieldBean).startTime = start
                (anchor as TextView).text = start
            }
        }
    }
}
