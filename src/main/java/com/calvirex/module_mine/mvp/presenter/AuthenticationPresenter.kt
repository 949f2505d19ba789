/*
 * Drives the authentication form screen. It loads device-class options and then the saved
 * authentication detail, reads and validates the form straight from the activity's views, and
 * posts the result as a JSON body to an add or edit endpoint chosen by page type. Photos upload
 * one at a time through a recursive call that advances an index from each request's closing
 * callback. Two photo grids get delegates that open the picture selector, delete items and open a
 * gallery. Several methods cast the view to AuthenticationActivity, so that activity must be the
 * attached view.
 */
package com.calvirex.module_mine.mvp.presenter

import android.Manifest
import android.view.View
import app.cache.PictureLauncher
import app.network.ApiServiceFactory
import app.util.AppUtils
import b.l.a.b
import b.l.a.f
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.bean.AreaDetailBean
import com.calvirex.module_base.bean.AuthenticationBean
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.AuthenticationContract
import com.calvirex.module_mine.ui.authentication.AuthenticationActivity
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AuthenticationPresenter: AuthenticationContract.Presenter() {

    /**
     * Device classes are loaded first. The closing lambda hides the dialog and then starts
     * requestAuthenticationDetail, so the detail request is chained after this one rather than run
     * alongside it.
     */
    override fun requestDeviceClass() {
        launchRequest({
            ApiServiceFactory.apiService().listDeviceClassOptions().await()
        },{ list ->
            getView()?.getDeviceClass(list)
        },{ errorMsg ->
            getView()?.showError(errorMsg)
        },{
            getView()?.hideWaitDialog()
            requestAuthenticationDetail()
        })
    }

    override fun requestAuthenticationDetail() {
        // Unlike requestDeviceClass, this request shows the wait dialog itself and hides it again
        // in its closing lambda.
        getView()?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().getAuthenticationDetail().await()
        },{ bean ->
            getView()?.getAutheticationDetail(bean)
        },{ errorMsg ->
            getView()?.showError(errorMsg)
        },{
            getView()?.hideWaitDialog()
        })
    }

    override fun checkUserInput() {
        // Every form value is captured before validation runs, so the bean built in pass uses
        // these snapshots. The cast throws if the view is null or is not an
        // AuthenticationActivity.
        val act = getView() as AuthenticationActivity
        val userName = AppUtils.formatString(act,act.findViewById<FormInputView>(R.id.input_user_name).text)
        val timeRange = act.timeRangeType
        // Each service area is copied into a fresh AreaDetailBean holding only city, area,
        // province and selectAreaType, so the sent list carries just these four fields.
        val areas = act.mServiceAreaList.let { areas ->
            ArrayList<AreaDetailBean>().apply {
                areas.forEach { bean ->
                    AreaDetailBean().apply {
                        city = bean.city
                        area = bean.area
                        province = bean.province
                        selectAreaType = bean.selectAreaType
                    }.let { areaBean ->
                        add(areaBean)
                    }
                }
            }
        }
        val desc = AppUtils.toStringFormatWrap(act,act.findViewById<FormSingleSelector>(R.id.select_range).tag)
        // Only items whose isChosed is 1 are kept, and their ids are joined. With chosen ids 3 and
        // 7 the value is "3,7". A missing selector or item list gives an empty string.
        val content = act.deviceClassChose?.itemList?.let { list ->
            return@let list.filter {
                it.isChosed == 1
            }.map { item ->
                item.id.toString()
            }.joinToString(",")
        }?:""
        val skill = act.getSelectedMajors()
        // Photo paths from each grid are joined with commas. An empty grid gives an empty string.
        val id = act.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_id_photos).data.joinToString(",")
        val other = act.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_other_photos).data.joinToString(",")
        // The existing authenticationId is sent only when the page type is 0 (editing, opened from
        // the mine tab). Any other page type (1: first completion after login) sends an empty string.
        val authenticationId = act.getPageType().let {
            when (it) {
                0 -> {
                    act.authenticationId
                }
                else -> {
                    ""
                }
            }
        }
        // Five checks are registered here, and report then calls either pass or err once.
        val inputCheckUtil = InputCheckUtil()
        inputCheckUtil.checkFormInput(act.findViewById<FormInputView>(R.id.input_user_name),InputCheckUtil.CheckType.NORMAL,"姓名不能为空",true)
        inputCheckUtil.checkValue(act.findViewById<FormSingleSelector>(R.id.select_service_area).text,InputCheckUtil.CheckType.NORMAL,"服务地区不可为空",true)
        inputCheckUtil.checkValue(act.findViewById<FormSingleSelector>(R.id.select_range).text,InputCheckUtil.CheckType.NORMAL,"承接体量不可为空",true)
        inputCheckUtil.checkValue(act.findViewById<FormSingleSelector>(R.id.select_items).text,InputCheckUtil.CheckType.NORMAL,"服务设备不可为空",true)
        // Majors are checked as one comma-joined string, so an empty selection reaches the check
        // as an empty value.
        inputCheckUtil.checkValue(act.getSelectedMajors().map { it.toString() }.joinToString(","),InputCheckUtil.CheckType.NORMAL,"专业不可为空",true)
        inputCheckUtil.report(object : InputCheckUtil.CheckCallback{
            override fun pass() {
                AuthenticationBean().apply {
                    this.authenticationId = authenticationId
                    this.userName = userName
                    this.workingHours = timeRange
                    this.details = areas
                    this.rang = desc
                    this.content = content
                    this.major = skill
                    this.upload = id
                    this.otherUpload = other
                }.apply {
                    // The ID photo check runs only after the field checks pass. With no ID photo
                    // it shows a toast and returns from pass, so nothing is posted.
                    val idPhotos = act.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_id_photos)
                    if (idPhotos.data.isEmpty()) {
                        AppUtils.showToastDefault(act, "证件照片不可为空")
                        return
                    }
                    val json = this.getJson()
                    // The post goes through the activity's presenter reference, not through this
                    // instance directly.
                    act.presenter?.postAuthenticationInfo(json)
                }
            }

            override fun err(
                errCount: Int,
                firstErrMsg: String,
                emptyCount: Int,
                firstEmptyMsg: String
            ) {
                // Only failures counted as empty produce a toast, and only the first empty message
                // is shown.
                if (emptyCount>0) {
                    AppUtils.showToastDefault(act, firstEmptyMsg)
                }
            }
        })
    }

    override fun postAuthenticationInfo(json: String) {
        getView()?.showWaitDialog()
        // Page type 1 posts to the add endpoint, and every other value posts to edit. The !!
        // throws if no view is attached at this point.
        val url = when(getView()!!.getPageType()) {
            1 -> {
                "api/authentication/add"
            }
            else -> {
                "/api/authentication/edit"
            }
        }
        launchRequest( {
            // The JSON string is wrapped as a UTF-8 JSON body. The response value is ignored, and
            // only postSuccess is signalled.
            val body = RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), json)
            ApiServiceFactory.apiService().postDynamicBody(url, body).await()
        },{ _ ->
            getView()?.postSuccess()
        },{ errorMsg ->
            getView()?.showError(errorMsg)
        },{
            getView()?.hideWaitDialog()
        })
    }

    // 上传文件
    override fun uploadFile(mList: List<String>, pos: Int) {
        // Recursion ends once pos passes the last index. For three paths, positions 0, 1 and 2
        // upload, and the call with pos 3 reports uploadComplete. An empty list reports it at
        // once.
        if (pos >= mList.size) {
            getView()?.uploadComplete()
            return
        }
        // 进度弹窗
        val progress = getView()?.getUploadProgress(pos,mList)
        progress?.show()
        // The next index is started from the closing lambda rather than the success one, so files
        // upload strictly one after another.
        launchRequest({
            // 拿到文件
            val file = File(mList[pos])
            // 创建请求体
            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            // 拿到Part 对象
            val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
            // A plain-text part with the value "image" is sent alongside the file part named
            // "file".
            val typeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), "image")
            ApiServiceFactory.apiService().uploadFile(part, typeBody).await()
        },{data ->
            getView()?.uploadSuccess(data)
        },{errorMsg ->
            getView()?.showError(errorMsg)
        },{
            // 关闭进度弹窗
            progress?.dismiss()
            // 递归上传下一张
            uploadFile(mList,pos+1)
        })
    }

    // 初始化照片代理
    fun initIdPhtotosDelegate() {
        val act = getView() as AuthenticationActivity
        // This delegate serves the ID-photo grid. Its callbacks look the grid up again through
        // findViewById each time, so they always read its current data.
        act.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_id_photos).delegate = object : BGASortableNinePhotoLayout.Delegate {
            override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: java.util.ArrayList<String>?) {

            }
            override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: ArrayList<String>?) {
                f(act.getActivity()).let {
                    // f is built for the activity and given the two permission names through a.
                    // Its callback is then registered through c.
                    it.a(arrayListOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE))
                    it.c(object: b {
                        override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
                            // uploadTarget is set to 1 for this grid, while the other grid uses 2,
                            // before the selector opens. The selector gets 2 minus the photos
                            // already shown, so with one photo present it receives 1.
                            act.uploadTarget = 1
                            val rest = 2-act.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_id_photos).data.size
                            PictureLauncher.openPictureSelector(act.getActivity(),rest)
                        }

                        override fun noPermission(denied: MutableList<String>?, never: Boolean) {
                            // The activity is handed to f.d only when never is true. Other
                            // refusals do nothing.
                            if (never) {
                                f.d(act.getActivity())
                            }
                        }
                    })
                }
            }

            override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: java.util.ArrayList<String>?) {
                val adapter = act.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_id_photos).photoAdapter
                // The item is removed directly from the adapter's list and only that position is
                // notified, so the grid's data shrinks without a full rebind.
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
            override fun onClickNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: java.util.ArrayList<String>) {
                // The gallery opens on the tapped photo and receives the whole list of this grid's
                // models.
                ImageGalleryActivity.start(act.getActivity(), models, position)
            }
        }
    }
    //初始化照片代理
    fun iniOtherPhotosDelegate() {
        val act = getView() as AuthenticationActivity
        // This delegate mirrors the ID-grid delegate but works on the other-photos grid, with a
        // different upload target and limit.
        act.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_other_photos).delegate = object : BGASortableNinePhotoLayout.Delegate {
            override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: java.util.ArrayList<String>?) {

            }
            override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: ArrayList<String>?) {
                f(act.getActivity()).let {
                    it.a(arrayListOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE))
                    it.c(object: b {
                        override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
                            // uploadTarget 2 marks this grid before the selector opens.
                            act.uploadTarget = 2
                            // The selector gets 6 minus the photos already in this grid, so with
                            // four photos present it receives 2.
                            val rest = 6-act.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_other_photos).data.size
                            PictureLauncher.openPictureSelector(act.getActivity(),rest)
                        }

                        override fun noPermission(denied: MutableList<String>?, never: Boolean) {
                            if (never) {
                                f.d(act.getActivity())
                            }
                        }
                    })
                }
            }

            override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: java.util.ArrayList<String>?) {
                // As in the ID grid, the item is removed from this grid's adapter list and only
                // its position is notified.
                val adapter = act.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_other_photos).photoAdapter
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
            override fun onClickNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: java.util.ArrayList<String>) {
                // The gallery opens at the tapped position over this grid's models.
                ImageGalleryActivity.start(act.getActivity(), models, position)
            }
        }
    }

}
