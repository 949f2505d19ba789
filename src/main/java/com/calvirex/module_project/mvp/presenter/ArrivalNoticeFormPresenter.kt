/*
 * Drives the arrival-notice form screen: it loads a batch's notice detail, posts the filled form
 * as JSON, and uploads images one by one. Each request goes through launchRequest with a request
 * block and success, error and closing callbacks, with a dialog shown before the call. Uploads
 * chain by recursion, so only one image is in flight at a time.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.ArrivalNoticeFormContract
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

// 进货到货通知提交界面Presenter
class ArrivalNoticeFormPresenter : ArrivalNoticeFormContract.Presenter() {

    // 请求到货通知单详情
    override fun requestArrivalNoticeDetail() {

        // Needs an attached view, because the purchase batch id is read from it.
        view!!.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().getArrivalNoticeDetail(view!!.purchaseBatchId).await()
        }, { it ->
            view?.getRequestArrivalNoticeDetail(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    // 提交采购到货通知单
    override fun submitArrivalNoticeForm(json: String) {

        view?.showWaitDialog()

        // The request body is built from the given JSON string.
        val body = RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), json)

        launchRequest({
            ApiServiceFactory.apiService().addArrivalSign(body).await()
        }, {
            view?.submitSuccess()
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    // 上传图片
    override fun uploadFile(mList: List<String>, pos: Int) {

        // This ends the recursion: with 3 paths, a call with pos 3 reports completion.
        if (pos >= mList.size) {
            view?.uploadComplete()
            return
        }

        // The view supplies a progress dialog for each image; with no view, none is shown.
        val uploadProgress = view?.getUploadProgress(pos, mList)

        uploadProgress?.show()

        launchRequest({

            val file = File(mList[pos])

            val uploadFileRequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)

            val body = MultipartBody.Part.createFormData("file", file.name, uploadFileRequestBody)

            // The "image" text part is sent with the file part.
            val type = RequestBody.create("text/plain".toMediaTypeOrNull(), "image")

            ApiServiceFactory.apiService().uploadFile(body, type).await()

        }, {
            view?.uploadSuccess(it)
        }, {
            view?.showError(it)
        }, {
            // 关闭进度框后继续上传下一张
            uploadProgress?.dismiss()
            // With 3 paths, successive calls use positions 0, 1 and 2.
            uploadFile(mList, pos + 1)
        })
    }
}
