/*
 * Callback that runs submitMilepost on the milepost list presenter, reached through the confirming
 * action's activity.
 */
package app.home.listener

import com.calvirex.module_home.mvp.presenter.MilepostListPresenter

/**
 * 提交里程碑
 */
class SubmitMilepostAction(private val owner: ConfirmSubmitMilepostAction) : (()->Unit){
    override fun invoke() {
        // A null presenter skips the submit.
        val milepostListPresenter = owner.activity.presenter as MilepostListPresenter?
        milepostListPresenter?.submitMilepost()
    }
}
