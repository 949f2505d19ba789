/*
 * Drives a submission form screen: it loads completion details, uploads picked files one at a
 * time, and checks and submits the form for the screen's page type. Every network call goes
 * through launchRequest with four callbacks: the request, a success handler that passes the result
 * to the view, an error handler that calls showError, and a last callback that closes the dialog.
 * submitPhotoList casts the view to SubmitFormActivity and reads widgets straight from it, so it
 * needs that activity to be the attached view.
 */
package com.calvirex.module_home.mvp.presenter

import android.widget.EditText
import app.network.ApiServiceFactory
import app.util.AppUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.SubmitFormContract
import com.calvirex.module_home.ui.SubmitFormActivity
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SubmitFormPresenter : SubmitFormContract.Presenter() {

    /**
     * Shows the wait dialog, then fetches completion details by order id and project id, in that
     * order, both read from the view.
     */
    override fun requestCompletionInfo() {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().getCompleteDetail(
                view!!.orderId, view!!.projectId
            ).await()
        }, {
            view?.getCompletionInfo(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    /**
     * Uploads mList[pos] and then moves on to pos + 1 from the last callback, so files go up in
     * list order, one request at a time. For three paths, the calls run with pos 0, 1, 2 and then
     * 3, and only the pos 3 call reports uploadComplete.
     */
    override fun uploadFile(mList: MutableList<String>, pos: Int) {
        // This guard ends the chain, and it also covers an empty list or a starting pos past the
        // end.
        if (pos >= mList.size) {
            view?.uploadComplete()
            return
        }
        // Each file gets its own progress dialog from the view, built from the current index and
        // the list. The last callback dismisses it before the next one opens.
        val mLoadingDialog = view?.getUploadProgress(pos, mList)
        mLoadingDialog?.show()
        launchRequest({
            val file = File(mList[pos])
            // The file is sent as a multipart part named "file" under its own file name.
            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
            // A fixed text/plain body with the value "image" is sent next to every file part.
            val body = RequestBody.create("text/plain".toMediaTypeOrNull(), "image")
            ApiServiceFactory.apiService().uploadFile(part, body).await()
        }, {
            view?.uploadSuccess(it)
        }, {
            view?.showError(it)
        }, {
            // The next upload starts here and not in the success handler, so it does not depend on
            // uploadSuccess being called.
            mLoadingDialog?.dismiss()
            // continue with the next file until the list is done
            uploadFile(mList, pos + 1)
        })
    }

    override fun submitPhotoList() {
        // This hard cast fails if the view is any other kind of object.
        val activity = view as SubmitFormActivity
        // Any page type not listed here does nothing: no toast and no request.
        when (activity.readPageType()) {
            //工艺照片
            24 -> {
                val images = activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).data
                if (images.isNullOrEmpty()) {
                    AppUtils.showToastDefault(activity, "工艺照片不能为空")
                    return
                }
                submitImportantPhotoList(activity)
            }
            //完工提交
            116, 16 -> {
                val content = activity.findViewById<EditText>(R.id.input_submit_info)
                if (AppUtils.toStringFormatWrap(activity, content.text).isEmpty()) {
                    AppUtils.showToastDefault(activity, "完工内容不能为空")
                    return
                }
                val images = activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).data
                if (images.isNullOrEmpty()) {
                    AppUtils.showToastDefault(activity, "完工照片不能为空")
                    return
                }
                submitCompleteInfo(activity)
            }
            //今日完工提交
            15 -> {
                val content = activity.findViewById<EditText>(R.id.input_submit_info)
                if (AppUtils.toStringFormatWrap(activity, content.text).isEmpty()) {
                    AppUtils.showToastDefault(activity, "今日完成内容不能为空")
                    return
                }
                val images = activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).data
                if (images.isNullOrEmpty()) {
                    AppUtils.showToastDefault(activity, "关键工艺照片不能为空")
                    return
                }
                submitDailyInfo(activity)
            }
            //增项提交
            12 -> {
                val content = activity.findViewById<EditText>(R.id.input_submit_info)
                if (AppUtils.toStringFormatWrap(activity, content.text).isEmpty()) {
                    AppUtils.showToastDefault(activity, "增项内容不能为空")
                    return
                }
                val images = activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).data
                if (images.isNullOrEmpty()) {
                    AppUtils.showToastDefault(activity, "增项照片不能为空")
                    return
                }
                submitAddtionInfo(activity)
            }
        }
    }

    /**
     * Sends the photo layout's entries as one comma-joined string, so ["a.jpg", "b.jpg"] becomes
     * "a.jpg,b.jpg". The project id is passed before the order id.
     */
    private fun submitImportantPhotoList(activity: SubmitFormActivity) {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().submitProcessImages(
                activity.readProjectId(),
                activity.readOrderId(),
                activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).data.joinToString(
                    separator = ","
                )
            ).await()
        }, {
            view?.submitSuccess(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    /**
     * Sends the project id, the order id, the comma-joined photos and the formatted text of
     * input_submit_info. The photos and text are read again here, at the moment of the request,
     * not taken from the earlier check.
     */
    private fun submitCompleteInfo(activity: SubmitFormActivity) {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().submitComplete(
                activity.readProjectId(), activity.readOrderId(),
                activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).data.joinToString(
                    separator = ","
                ),
                AppUtils.toStringFormatWrap(activity, activity.findViewById<EditText>(R.id.input_submit_info).text)
            ).await()
        }, {
            view?.submitSuccess(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    /**
     * Builds the same four arguments as submitCompleteInfo, but sends them to the add-item
     * endpoint.
     */
    private fun submitAddtionInfo(activity: SubmitFormActivity) {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().submitAddItem(
                activity.readProjectId(), activity.readOrderId(),
                activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).data.joinToString(
                    separator = ","
                ),
                AppUtils.toStringFormatWrap(activity, activity.findViewById<EditText>(R.id.input_submit_info).text)
            ).await()
        }, {
            view?.submitSuccess(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    /**
     * Sends the daily completion with the project id taken from view.projectId, not from
     * readProjectId, together with the order id, the comma-joined photos and the formatted text.
     */
    private fun submitDailyInfo(activity: SubmitFormActivity) {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().submitDaily(
                view!!.projectId, activity.readOrderId(),
                activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).data.joinToString(
                    separator = ","
                ),
                AppUtils.toStringFormatWrap(activity, activity.findViewById<EditText>(R.id.input_submit_info).text)
            ).await()
        }, {
            view?.submitSuccess(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

}
