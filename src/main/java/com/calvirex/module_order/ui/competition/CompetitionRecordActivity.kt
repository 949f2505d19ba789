/*
 * Hosts the order record screen: it darkens the status bar, sets up a titled top bar whose back
 * button closes the screen with a slide-out animation, then gets the list-fragment factory from
 * the router by key and shows its page type 2 in the container.
 */
package com.calvirex.module_order.ui.competition

import android.view.View
import app.fragment.IndexedFragmentFactory
import common.util.routeService as getRouterService
import app.util.AppUtils.showToastDefault
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.CompetitionOrderContract
import com.calvirex.module_order.mvp.presenter.CompetitionOrderPresenter
import kotlinx.android.synthetic.main.activity_competition_record.*

class CompetitionRecordActivity : BaseMvpActivity<CompetitionOrderContract.View, CompetitionOrderPresenter>() ,
    CompetitionOrderContract.View {
    override fun getLayoutId(): Int = R.layout.activity_competition_record

    override fun initView(rootView: View) {
        setStatusBarDark()

        top_bar.run {
            setTitle("接单记录")
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
                finish()
                // Called right after finish so the closing screen uses the slide-out-right
                // transition instead of the default one.
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right)
            })
        }
        val fm = getRouterService(
            IndexedFragmentFactory::class.java,
            "/competition_order_list"
        ) as IndexedFragmentFactory
        // Index 2 becomes the fragment's page type, which selects the record endpoint in its
        // getUrl.
        showFragment(R.id.fl_competition,fm.createFragment(2))

    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }


}
