/*
 * Click listener that re-requests the information list through the owning fragment's presenter; a
 * null presenter makes the click a no-op.
 */
package app.home.information

import android.view.View
import com.calvirex.module_home.mvp.presenter.InfomationListPresenter
import com.calvirex.module_home.ui.information.InfomationListFragment

class InfoListRefreshClick(private val owner: InfomationListFragment.InfomationListClickHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        (owner.fragment.presenter as InfomationListPresenter?)?.run {
            this.requestInfomationList()
        }
    }
}
