/*
 * Shows the home screen: a full-screen status bar, a titled top bar whose back button closes the
 * page with a slide-out animation, and HomeFragment placed in the content container. Every
 * activity lifecycle step, plus both state-saving overloads, is passed on to mapView so the map
 * keeps pace with the activity.
 */
package com.calvirex.module_home.ui

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.HomePageInfoBean
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.HomeContract
import com.calvirex.module_home.mvp.presenter.HomePresenter
import app.storage.DebouncedClickListener
import kotlinx.android.synthetic.main.activity_home.*

/**
 描述：主界面
 */

class HomeActivity : BaseMvpActivity<HomeContract.View, HomePresenter>(), HomeContract.View {

    override fun getLayoutId() = R.layout.activity_home

    override fun initView(rootView: View) {
        // 设置状态栏参数后初始化
        immersionBar.run {
            // Set before init() so that init applies the full-screen setting.
            barParams.fullScreen = true
            init()
        }
        topbar.setTitle("首页")

        topbar.addLeftBackImageButton().setOnClickListener(
            DebouncedClickListener(200L) {
                finish()
                // 页面过度动画
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        )

        showFragment(R.id.content_container, HomeFragment())

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwarded after super.onCreate, and it passes on the saved bundle so the map can restore
        // its state.
        mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        // Resume reaches the map before the activity, while pause and destroy also reach the map
        // first.
        mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        mapView.onPause();
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy();
        super.onDestroy()
    }

    override fun getHomePageInfo(responseInfo: HomePageInfoBean?) {

    }

    override fun showError(errMsg: String?) {
    }
}
