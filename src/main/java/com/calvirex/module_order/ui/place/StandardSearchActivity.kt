/*
 * Provides a string search screen on top of CommonSearchActivity. An empty keyword clears the
 * results, and any other keyword yields exactly one empty-string row. Tapping that row's add icon
 * finishes StandardsMoreActivity, returns RESULT_OK carrying the standard position and item index
 * this screen was launched with, and closes.
 */
package com.calvirex.module_order.ui.place

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.common.CommonSearchActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.StandardSearchContract
import com.calvirex.module_order.mvp.presenter.StandardSearchPresenter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.util.onDebouncedClick as clicks

class StandardSearchActivity :
    CommonSearchActivity<StandardSearchContract.View, StandardSearchPresenter, String>(),
    StandardSearchContract.View {

    /**
     * Both default to -1 when the launcher leaves out the extra and are passed back unchanged.
     */
    val standardPosition by lazy { intent.getIntExtra("EXTRA_STANDARD_POSITION", -1) }
    val itemIndex by lazy { intent.getIntExtra("EXTRA_ITEM_INDEX", -1) }

    override fun getLayoutId(): Int = R.layout.activity_standard_search

    override fun initView(rootView: View) {
        super.initView(rootView)
    }

    override fun onSearch(keyWord: String) {
        results.run {
            // The list is cleared in both branches, so each search replaces the earlier result
            // rather than appending to it.
            if (keyWord.isEmpty()) {
                clear()
            } else {
                clear()
                add("")
            }
        }
    }

    override fun bindItem(holder: EasyRVHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.iv_add_model).clicks(action = {
            AppManager.finishActivity(StandardsMoreActivity::class.java)
            setResult(
                RESULT_OK, Intent()
                    .putExtra("EXTRA_STANDARD_POSITION", standardPosition)
                    .putExtra("EXTRA_ITEM_INDEX", itemIndex)
            )
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
    }

    override fun getItemLayoutId(): Int = R.layout.item_standard_list

    /**
     * Errors are ignored on this screen.
     */
    override fun showError(errMsg: String?) {
    }
}
