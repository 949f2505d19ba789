/*
 * Face detection screen that so far shows only a top bar with a back button, and it ignores
 * errors.
 */
package com.calvirex.module_mine.ui

import android.app.Activity
import android.view.View
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.FaceManageContract
import com.calvirex.module_mine.mvp.presenter.FaceManagePresenter
import com.qmuiteam.qmui.widget.QMUITopBar

class FaceManageActivity : BaseMvpActivity<FaceManageContract.View, FaceManagePresenter>(),
    FaceManageContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_face_manage
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("人脸检测")
        val leftBackView =
            findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        // The 200 ms debounce keeps rapid taps from finishing the screen twice, and RESULT_OK is
        // set before finish so the caller receives it.
        leftBackView.setOnClickListener(DebouncedClickListener(200L) {
            setResult(Activity.RESULT_OK)
            finish()
            // Called after finish so the screen slides out to the right while the one beneath
            // stays still.
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
    }

    override fun showError(errMsg: String?) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
