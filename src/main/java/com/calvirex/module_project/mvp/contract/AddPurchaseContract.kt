/*
 * Declares the View and Presenter pair for adding purchase items: the Presenter requests device
 * classes, then material info for a chosen device class id, and clears or checks user input. The
 * View receives each list, possibly null, and a non-null PurchaseMaterialBean through
 * addToPurchaseApply.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.DeviceClassBean
import com.calvirex.module_base.bean.MaterialInfoBean
import com.calvirex.module_base.bean.PurchaseMaterialBean

class AddPurchaseContract {
    interface View : BaseMvpView {
        val projectId: String

        fun getDeviceClasses(response: ArrayList<DeviceClassBean>?)

        fun getMaterialInfo(response: ArrayList<MaterialInfoBean>?)

        fun addToPurchaseApply(apply: PurchaseMaterialBean)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestDeviceClasses()
        abstract fun clearUserInput()
        abstract fun checkUserInput()
        abstract fun requestMaterialsInfo(deviceClassId: String)
    }
}
