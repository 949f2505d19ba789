/*
 * Presents the survey form: it submits the filled form, loads the template for the form and
 * uploads its files. Each operation runs through launchRequest with a try block that awaits an
 * apiService call, then reports the result or error to the view. A finally block hides the dialog
 * or progress indicator. Uploads go one file at a time, each one starting only after the previous
 * one finishes.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory.apiService
import com.calvirex.module_project.mvp.contract.SurveyFormContract
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class SurveyFormPresenter : SurveyFormContract.Presenter() {
    override fun postSurveyForm(postType: Int, json: String) {
        view?.showWaitDialog(false)
        // 请求体
        val mediaType = "application/json;charset=utf-8".toMediaTypeOrNull()
        // The JSON string is sent as the body exactly as given, tagged as UTF-8 JSON, and postType
        // is only handed back to the view on success.
        val requestBody = RequestBody.create(mediaType, json)
        launchRequest(
            tryBlock = {
                apiService().submitSurveyRecord(requestBody).await()
            },
            successBlock = {
                view?.postSuccess(postType)
            },
            catchBlock = {
                view?.showError(it)
            },
            finallyBlock = {
                view?.hideWaitDialog()
            }
        )
    }

    override fun requestTemplateDetail() {
        view?.showWaitDialog()
        launchRequest(
            tryBlock = {
                apiService().getSurveyTemplateDetail(
                    view!!.orderTemplateId, "",
                    projectId = view!!.projectId
                ).await()
            },
            successBlock = {
                view?.getTemplateDetail(it)
            },
            catchBlock = {
                view?.showError(it)
            },
            finallyBlock = {
                view?.hideWaitDialog()
            }
        )
    }

    override fun uploadFile(list: List<String>, pos: Int) {
        // Ends the chain. For a two-item list, calls at pos 0 and 1 upload, and pos 2 reports
        // completion; an empty list completes at once.
        if (pos >= list.size) {
            view?.uploadComplete()
            return
        }
        val uploadProgress = view?.getUploadProgress(pos, list)
        uploadProgress?.show()
        // The next upload is started in finallyBlock, so a failed file is reported and then
        // skipped.
        launchRequest(
            tryBlock = {
                val file = File(list[pos])
                val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                val multipartFile = requestFile.let {
                    // Each file goes under the form field "file" with its own name, and every
                    // upload is sent with the type "image".
                    MultipartBody.Part.createFormData(
                        "file",
                        file.name,
                        it
                    )
                }
                val type = "image"
                val requestType = RequestBody.create("text/plain".toMediaTypeOrNull(), type)
                apiService().uploadFile(
                    multipartFile,
                    requestType
                ).await()
            },
            successBlock = {
                view?.uploadSuccess(it)
            },
            catchBlock = {
                view?.showError(it)
            },
            finallyBlock = {
                uploadProgress?.dismiss()
                // 继续上传下一个文件
                uploadFile(list, pos + 1)
            }
        )
    }
}
