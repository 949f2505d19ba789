/*
 * MVP contract for loading an area list. The Presenter's requestAreaList takes no input and
 * returns its result through the View's getAreaList.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.AreaManageBean

class AreasFilterContract {
    /**
     * getAreaList takes a non-null ArrayList<AreaManageBean>, unlike most result callbacks in this
     * package. An implementation therefore has to pass an empty list, never null, when no areas
     * come back.
     */
    interface View : BaseMvpView {
        /**
         * 请求区域列表返回
         */
        fun getAreaList(mProvinceList: ArrayList<AreaManageBean>)

        fun showError(errorMsg: String?)
        fun showToast(msg: String?)
        fun showToast(@StringRes resId: Int)
        fun showWaitDialog(msg: String)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun showWaitDialog(msg: String, isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>(){

        /**
         * 请求区域列表
         */
        abstract fun requestAreaList()
    }

}
