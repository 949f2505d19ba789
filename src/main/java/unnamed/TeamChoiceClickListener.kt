/*
 * Click listener on MemberDetailActivity that opens ViewInfoListActivity with a MultiChoseBean
 * list built from a TeampersonListBean: kind 0 builds it from serviceAreas and kind 1 from
 * deviceClassName. A null source shows a default toast instead, and other kinds throw
 * NullPointerException.
 */
package unnamed

import android.view.View
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_base.bean.TeampersonListBean
import com.calvirex.module_mine.ui.outsource.MemberDetailActivity
import com.calvirex.module_mine.ui.outsource.ViewInfoListActivity

class TeamChoiceClickListener(val kind: Int, val host: Any, val data: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val data0 = data as TeampersonListBean
                val it = data0.serviceAreas
                if (it != null) {
                    val areaList = ArrayList<ChoseItemBean>();
                    // Each service area becomes one item holding its complexInfo, in list order.
                    it.forEach { item -> areaList.add(ChoseItemBean(item.complexInfo)) }
                    ViewInfoListActivity.start(
                            (host as MemberDetailActivity).activity,
                            MultiChoseBean(areaList)
                    )
                } else
                    showToastDefault(host as MemberDetailActivity, "数据有误")
            }
            1 -> {
                val data1 = data as TeampersonListBean
                val it = data1.deviceClassName
                if (it != null) {
                    val areaList = ArrayList<String>();
                    // The emptiness test matters because splitting an empty string yields one
                    // empty item. A formatted "A,B" gives items A and B, an empty one gives an
                    // empty list, and spaces after commas are kept.
                    if (formatString(host as MemberDetailActivity, it).isNotEmpty())
                        areaList.addAll(formatString(host as MemberDetailActivity, it).split(','))
                    ViewInfoListActivity.start(
                            (host as MemberDetailActivity).activity,
                            MultiChoseBean(areaList.map { item ->
                                ChoseItemBean(item)
                            }.toMutableList())
                    )
                } else
                    showToastDefault(host as MemberDetailActivity, "数据有误")
            }
            else -> throw NullPointerException()
        }
    }
}
