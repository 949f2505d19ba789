package order.competition.listener

import androidx.lifecycle.Observer
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_order.ui.competition.CompetitionFilterActivity

/**
 * Forwards each emitted choice to the activity's area update; holds the activity strongly while
 * registered.
 */
class CompetitionFilterObserver(val activity: CompetitionFilterActivity) : Observer<MultiChoseBean> {

    override fun onChanged(bean: MultiChoseBean) {
        activity.updateAreas(bean)
    }
}
