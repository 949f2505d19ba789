/*
 * Click listener that asks the search page's presenter for the teammate list, filtered by the
 * page's current keyword.
 */
package app.home.listener

import android.view.View
import com.calvirex.module_home.mvp.presenter.PmlistSearchPresenter
import com.calvirex.module_home.ui.PmlistSearchActivity

/**
 * 点击按关键字请求队友列表
 */
class SearchTeammateClickListener(private val owner: PmlistSearchActivity.TeammateAdapterCallback): View.OnClickListener{
    override fun onClick(v: View?) {
        val activity = owner.outer
        // A null presenter skips the request, and a presenter of another type makes the cast
        // throw.
        val presenter = activity.presenter as PmlistSearchPresenter?
        presenter?.requesTeammateList(activity.keyWord)
    }
}
