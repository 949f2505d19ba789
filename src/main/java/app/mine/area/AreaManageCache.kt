/*
 * Process-wide mutable singleton holding an area list and a filter string, both starting empty.
 */
package app.mine.area

import com.calvirex.module_base.bean.AreaManageBean

object AreaManageCache {
    var areaManageList = ArrayList<AreaManageBean>()
    var areaFilter = ""
}
