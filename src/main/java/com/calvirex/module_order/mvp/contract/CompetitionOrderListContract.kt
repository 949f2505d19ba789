/*
 * MVP contract for a paged task list with join and abandon actions. The View supplies the request
 * URL, a parameter map and the page number, so one Presenter can fetch different lists depending
 * on what the View returns. Results come back through getRushingList. doCompetitionAction sends an
 * action code together with a project ID.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.RushingListBean

class CompetitionOrderListContract {

    /**
     * getParamsMap allows null values because its value type is Any?. Being a LinkedHashMap, it
     * keeps parameters in insertion order.
     */
    interface View : BaseMvpView {

        /**
         * 请求参数 Map
         */
        fun getParamsMap(): LinkedHashMap<String, Any?>

        /**
         * 页码
         */
        fun getPageNum(): Int

        /**
         * 请求 URL
         */
        fun getUrl(): String

        /**
         * 任务列表返回
         */
        fun getRushingList(respose: ArrayList<RushingListBean>?)

        /**
         * 加入，放弃成功
         */
        fun submitSuccess(actionType: Int)

        fun showError(errorMsg: String?)
        fun showToast(msg: String?)
        fun showToast(@StringRes resId: Int)
        fun showWaitDialog(msg: String)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun showWaitDialog(msg: String, isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    /**
     * doCompetitionAction and submitSuccess share the Int actionType for join or abandon.
     */
    abstract class Presenter : KotlinPresenter<View>() {

        /**
         * 请求任务列表
         */
        abstract fun requestRushingList()

        /**
         * 加入，放弃请求
         */
        abstract fun doCompetitionAction(actionType: Int, projectId: String)

    }

}
