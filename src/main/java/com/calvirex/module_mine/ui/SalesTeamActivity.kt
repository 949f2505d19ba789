/*
 * Shows the sales team as sticky sections, with StateItem headers and ItemTriple rows, through
 * SalesTeamAdapter. The top bar has a throttled back button, and the search bar opens
 * TeamSearchActivity. initView lets CommonChosenActivity's initView run before it fills the shared
 * items list with three sections and scrolls to the first one. onCreate then asks the presenter
 * for the team list, and the getTeamList callback clears items.
 */
package com.calvirex.module_mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.model.ItemTriple
import app.model.StateItem
import app.util.click as clickWithTrigger
import com.calvirex.module_base.bean.TeammateInfoBean
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_mine.R
import com.calvirex.module_mine.adaptet.SalesTeamAdapter
import com.calvirex.module_mine.mvp.contract.SalesTeamContract
import com.calvirex.module_mine.mvp.presenter.SalesTeamPresenter
import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import kotlinx.android.synthetic.main.activity_sales_team.*

class SalesTeamActivity : CommonChosenActivity<SalesTeamContract.View, SalesTeamPresenter, String>(), SalesTeamContract.View {
    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> = SalesTeamAdapter(R.layout.item_sales_team)

    override fun getLayoutId(): Int {
       return R.layout.activity_sales_team
    }

    override fun initView(rootView: View) {
       setStatusBarDark()
       top_bar.setTitle("我的团队")
       top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
               .setOnClickListener(throttleClick(200L) {
                   finish()
                   overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
               })
       findViewById<View>(R.id.rl_top_search).clickWithTrigger {
           startActivity(Intent(this,TeamSearchActivity::class.java))
       }
        // Must run before items and sectionAdapter are used below; sectionAdapter is read with !!,
        // which throws if it is still null.
        super.initView(rootView)
        // Adds three sections, each headed "主管" and flagged as having nothing more to load.
        for (i in 0..2) {
            val strings = arrayListOf("", "", "")
            // Only the index is used, so three entries give rows "item 0", "item 1" and "item 2"
            // with empty second and third fields.
            items.add(QMUISection(StateItem("主管"), strings.mapIndexed { index, _ -> ItemTriple("item $index","","")  }, false).also {
                it.isExistAfterDataToLoad = false
            })
        }
        sectionAdapter!!.setData(items, true)
        // items[0] exists because the loop above always adds three sections.
        sectionAdapter!!.scrollToSectionHeader(items[0], true)
    }

    override fun getTeamList(responseInfo: ArrayList<TeammateInfoBean>?) {
        // A null response leaves items empty.
        items.clear()
        responseInfo?.forEach {dataBean ->

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; if presenter is null, no request is made.
        presenter?.requestTeamlist()
    }

    // Errors reported to this view are discarded.
    override fun showError(errMsg: String?) {

    }

}
