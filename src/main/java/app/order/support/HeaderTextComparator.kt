/*
 * Sorts sections by their StateItem header's name up to the first "@", so "B@2" sorts after "A@9".
 * Elements must be QMUISection instances with StateItem headers.
 */
package app.order.support

import app.model.StateItem
import com.qmuiteam.qmui.widget.section.QMUISection as ListItem
import java.util.Comparator

/**
 * 按 header 文本中 "@" 之前的部分排序
 */
class HeaderTextComparator<T>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A name without "@" is compared whole.
        val stringLeft = ((o1 as ListItem<*, *>).header as StateItem).name.split("@")[0]
        val stringRight = ((o2 as ListItem<*, *>).header as StateItem).name.split("@")[0]
        return compareValues(stringLeft, stringRight)
    }
}
