package app.model

import b.q.a.l.l.a
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

/**
 * Every callback is a no-op, and b always returns true.
 */
class StickySectionCallback : QMUIStickySectionAdapter.a<StateItem, ItemTriple> {
    override fun a(section: a<StateItem, ItemTriple>, isSticky: Boolean) {
    }

    override fun b(
        holder: QMUIStickySectionAdapter.ViewHolder,
        positionInDataList: Int
    ): Boolean {
        return true
    }

    override fun c(holder: QMUIStickySectionAdapter.ViewHolder, position: Int) {
    }

}
