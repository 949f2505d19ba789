/*
 * Submits an arrival record and uploads photo files for the add-arrival screen. Submitting rejects
 * an empty photo list with a toast; otherwise it sends the order id, the comma-joined photo
 * entries and the remark through launchRequest, showing a wait dialog that the last callback
 * hides. Uploads walk the path list by index, one request at a time, and call uploadComplete once
 * the index passes the end.
 */
package com.calvirex.module_order.mvp.presenter

import android.widget.EditText
import app.network.ApiServiceFactory
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.AddArrivalContract
import com.calvirex.module_order.ui.list.AddArrivalActivity
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddArrivalPresenter : AddArrivalContract.Presenter() {
    override fun submitArrivalFile() {
        // A Kotlin cast to a non-null type throws if view is null or not this activity.
        val activity = view as AddArrivalActivity
        val list = activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo).data
        if (list.isNullOrEmpty()) {
            showToastDefault(activity, "到货记录照片不能为空")
        } else {
            view?.showWaitDialog()
            val remark = toStringFormatWrap(
                activity,
                activity.findViewById<EditText>(R.id.et_arrival_remark).text
            )
            launchRequest({
                ApiServiceFactory.apiService().submitArrivalRecord(
                    activity.orderIdLazy.value as String,
                    activity.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo).data.joinToString(","),
                    remark
                ).await()
            }, { view?.submitSuccess(it) }, { view?.showError(it) }, { view?.hideWaitDialog() })
        }
    }


    override fun uploadFile(mList: MutableList<String>, pos: Int) {
        // An empty list, or pos past the last index, ends the chain at once.
        if (pos >= mList.size) {
            view?.uploadComplete()
            return
        }
        val progress = view?.getUploadProgress(pos, mList)
        progress?.show()

        // Files are uploaded one at a time; each completion starts the next one.
        launchRequest(
            {
                val tempFile = File(mList[pos])
                val requestFile =
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(), tempFile)
                // The form field is named "file" and carries the file's own name.
                val body =
                    MultipartBody.Part.createFormData("file", tempFile.name, requestFile)
                val type = RequestBody.create("text/plain".toMediaTypeOrNull(), "image")
                ApiServiceFactory.apiService().uploadFile(body, type).await()
            },
            {
                view?.uploadSuccess(it)
            },
            {
                view?.showError(it)
            },
            {
                progress?.dismiss()
                // The next upload starts only from this last callback, after the progress dialog
                // is dismissed.
                uploadFile(mList, pos + 1)
            }
        )
    }

}
