/*
 * Click listener that asks the PM list page's presenter for the teammate list, passing no keyword.
 */
package app.home.listener

import android.view.View
import com.calvirex.module_home.mvp.presenter.PMListPresenter
import com.calvirex.module_home.ui.PMListActivity

/**
 * 点击请求队友列表
 */
class TeammateListClickListener(private val owner: PMListActivity.TeammateAdapterCallback): View.OnClickListener{
    override fun onClick(v: View?) {
        // A null presenter skips the request, and another presenter type makes the cast throw.
        val presenter = owner.outer.presenter as PMListPresenter?
        presenter?.requesTeammateList()
    }
}
