/*
 * Uploads a local image file as the user's portrait and reports the outcome to the view. The wait
 * dialog shown before the request is hidden in launchRequest's final block.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.UserInfoContract
import app.cache.CacheStore
import app.network.ApiServiceFactory
import app.util.AppUtils.showToastDefault
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoPresenter : UserInfoContract.Presenter() {

    override fun uploadPortrait(path: String) {
        view?.showWaitDialog()

        launchRequest(
            {
                val file = File(path)
                val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                // The file is sent as a multipart form part named file, carrying its own file
                // name, and the server's response is passed to the success block.
                val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)
                ApiServiceFactory.apiService().uploadPortrait(filePart).await()
            },
            {
                CacheStore.token.save(this@UserInfoPresenter.buildImageUrl(it))
                this@UserInfoPresenter.showToastDefault("头像上传成功")
                view?.avatarUpdateSuccess(it)
            },
            {
                view?.showError(it)
            },
            {
                view?.hideWaitDialog()
            }
        )
    }

}
