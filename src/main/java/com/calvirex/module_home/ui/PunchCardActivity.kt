/*
 * Hosts an AMap MapView for a location check-in screen and forwards each activity lifecycle
 * callback to the same-named MapView method. The map view is looked up by id in every callback,
 * and showError does nothing.
 */
package com.calvirex.module_home.ui

import android.os.Bundle
import android.view.View
import com.amap.api.maps.MapView
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.PunchCardContract
import com.calvirex.module_home.mvp.presenter.PunchCardPresenter

/**
 *   UI: PunchCardActivity
 *   desc : 定位打卡
 */
class PunchCardActivity : BaseMvpActivity<PunchCardContract.View, PunchCardPresenter>(), PunchCardContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_punch_card
    }

    override fun initView(rootView: View) {
        initBlackTitleBar("定位打卡")
    }

    override fun showError(errMsg: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, and the map gets the saved bundle so it can restore its
        // own state.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The map is torn down before the superclass finishes destroying the activity.
        findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        findViewById<MapView>(R.id.mapView).onPause()
        super.onPause()
    }

    override fun onResume() {
        findViewById<MapView>(R.id.mapView).onResume()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The map writes its state into outState before the superclass saves the rest.
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

}
