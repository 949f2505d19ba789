/*
 * Runs a profile-completion form for the user's name, work shift, service areas, amount range,
 * device classes, majors, and two photo sets, and submits it through the presenter. On start the
 * presenter is asked for device classes, which arrive in getDeviceClass. An existing record
 * arrives in getAutheticationDetail, which depends on those classes already being set.
 * Service-area and device-class choices come back from other screens over the LiveEventBus keys
 * "SERVICE_AREA_INFO" and "MULTI_CHOSE_RESULT", observed from initView until onDestroy. Picked
 * images are uploaded, and their URLs are gathered and then placed into the layout chosen by
 * uploadTarget. After a successful submit, the page type decides between opening the main route
 * with push setup and simply closing.
 */
package com.calvirex.module_mine.ui.authentication

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import app.cache.CacheStore
import app.dialog.DialogHelper as AppDialogs
import app.dialog.ListBottomSheetBuilder2
import app.storage.AmountRanges
import app.mine.area.AreaManageCache
import app.util.AppUtils
import app.storage.DebouncedClickListener
import cn.jpush.android.api.JPushInterface
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.AreaManageBean
import com.calvirex.module_base.bean.AuthenticationBean
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.DeviceClassBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_base.bean.UploadFileBean
import com.calvirex.module_base.common.CommonMultiChoseActivity
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.AuthenticationContract
import com.calvirex.module_mine.mvp.presenter.AuthenticationPresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 身份认证
 */
class AuthenticationActivity : BaseMvpActivity<AuthenticationContract.View, AuthenticationPresenter>(),
    AuthenticationContract.View {

    /**
     * Service areas currently chosen. serviceAreaObserver rebuilds this list from JSON, the area
     * selector sends it back to AreaManageActivity as JSON, and the list is shared by reference
     * with AreaManageCache.
     */
    lateinit var mServiceAreaList: ArrayList<AreaManageBean>

    /**
     * 记录 服务设备分类 当前已选项
     */
    var deviceClassChose: MultiChoseBean? = null

    /**
     * 0 -> 无操作
     *
     * 1 -> 身份证
     *
     * 2 -> 其他资质
     */
    var uploadTarget = 0

    /**
     * 当前 pageType
     */
    private val currentPageType by lazy { intent.getIntExtra("EXTRA_PAGE_TYPE", 0) }

    /**
     * 1 -> 白班
     *
     * 2 -> 夜班
     *
     * 3 -> 其他
     */
    var timeRangeType = 1

    /**
     * 已上传的图片地址，上传完成后展示到对应的控件
     *
     * [uploadTarget] 为 1 时 -> 表示正在上传 身份证资料
     *
     * [uploadTarget] 为 2 时 -> 表示正在上传 其他证件资料
     */
    private lateinit var mUploadPicList: ArrayList<String>

    /**
     * Id of a loaded record, taken from getAutheticationDetail; it stays empty when no record was
     * delivered.
     */
    var authenticationId = ""

    override fun getLayoutId(): Int = R.layout.activity_authentication

    override fun initView(rootView: View) {
        setStatusBarDark()

        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("资料完善")
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(
            DebouncedClickListener(200) { // 按钮 防抖动事件处理
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        )

        // Both lists are created before the bus observers below are registered, so a posted value
        // or a presenter callback never finds them uninitialised.
        mServiceAreaList = ArrayList()
        mUploadPicList = ArrayList()

        presenter?.initIdPhtotosDelegate()
        presenter?.iniOtherPhotosDelegate()

        // Day shift is checked before the change listener is attached, so this default does not go
        // through the listener; timeRangeType already starts at 1 to match it.
        findViewById<RadioButton>(R.id.rb_select_day).isChecked = true
        // Maps each radio id to 1, 2 or 3. The check() calls in getAutheticationDetail also pass
        // through here, so a loaded shift updates timeRangeType as well.
        findViewById<RadioGroup>(R.id.rg_time_range).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_select_day -> {
                    timeRangeType = 1
                }
                R.id.rb_select_night -> {
                    timeRangeType = 2
                }
                R.id.rb_select_other -> {
                    timeRangeType = 3
                }
            }
        }

        // 服务区域 管理
        findViewById<FormSingleSelector>(R.id.select_service_area).setListener {
            // When no area is chosen, an empty string is sent rather than an empty JSON array.
            activity.startActivity(
                Intent(activity, AreaManageActivity::class.java).putExtra(
                    "EXTRA_AREA_SERVICE",
                    if (mServiceAreaList.isEmpty()) {
                        ""
                    } else {
                        Gson().toJson(mServiceAreaList)
                    }
                )
            )
        }

        // 金额范围 选择
        findViewById<FormSingleSelector>(R.id.select_range).setListener {
            // The tag holds the second value of the chosen range. The preselected index is found
            // by matching that value; if no entry matches, find gives null and indexOf(null) gives
            // -1. For example, a tag equal to the third entry's value yields index 2.
            val list = AmountRanges.createAmountRanges()
            ListBottomSheetBuilder2(
                activity,
                list,
                selectedIndex = AmountRanges.createAmountRanges().indexOf(
                    AmountRanges.createAmountRanges().find {
                        it.second == AppUtils.formatString(this, findViewById<FormSingleSelector>(R.id.select_range).tag)
                    }
                ),
                listener = object : ListBottomSheetBuilder2.OnItemClickListener { override fun onClick(dialog: QMUIBottomSheet?, view: View?, index: Int, title: String?) {
                    // The tag keeps the range value used for matching and the text shows its
                    // label; both are replaced together so they stay consistent.
                    findViewById<FormSingleSelector>(R.id.select_range).tag = AmountRanges.createAmountRanges()[index].second
                    findViewById<FormSingleSelector>(R.id.select_range).text = title
                } }
            ).build().show()
        }

        // 服务设备分类 选择
        findViewById<FormSingleSelector>(R.id.select_items).setmOnItemClickListener {
            // deviceClassChose stays null until getDeviceClass has delivered data, so tapping
            // early only shows a toast.
            deviceClassChose?.let {
                CommonMultiChoseActivity.start(
                    activity,
                    it,
                    "服务设备"
                )
            } ?: AppUtils.showToastDefault(this, "数据异常")
        }


        // 提交 按钮
        findViewById<QMUIRoundButton>(R.id.btn_save).let { button ->
            button.text = "提交"
            // Clicks within the 200 debounce interval are dropped; checkUserInput is the
            // presenter's entry point for submitting.
            button.setOnClickListener(DebouncedClickListener(200) { presenter?.checkUserInput() })
        }

        // 服务区域 管理 选择结果
        LiveEventBus.get("SERVICE_AREA_INFO", String::class.java).observeForever(serviceAreaObserver)

        // 服务设备分类 选择结果
        LiveEventBus.get("MULTI_CHOSE_RESULT", MultiChoseBean::class.java)
            .observeForever(multiChoseObserver)

        // Device classes are requested only after both observers are registered.
        presenter?.requestDeviceClass()
    }


    /**
     * 获取已选择的 所有专业
     */
    fun getSelectedMajors(): String {
        // Maps each checked child by its position to a fixed major name, so the checkbox order in
        // ll_professional_item must stay weak current, HVAC, electrical, renovation. Children past
        // index 3 add nothing, and every child is cast to CheckBox. For example, children 0 and 2
        // checked gives "弱电,电气".
        val selectedMajors = mutableListOf<String>()
        for (i in 0 until findViewById<LinearLayout>(R.id.ll_professional_item).childCount) {
            val checkbox =
                findViewById<LinearLayout>(R.id.ll_professional_item).getChildAt(i) as CheckBox
            if (checkbox.isChecked) {
                when (i) {
                    0 -> selectedMajors.add("弱电")
                    1 -> selectedMajors.add("暖通")
                    2 -> selectedMajors.add("电气")
                    3 -> selectedMajors.add("装修")
                }
            }
        }
        return selectedMajors.joinToString(separator = ",")
    }


    override fun showError(errMsg: String?) {
        AppUtils.showToastDefault(this, errMsg)
    }

    /**
     * EXTRA_PAGE_TYPE defaults to 0; postSuccess treats 1 as the first-time flow and any other
     * value as an edit.
     */
    override fun getPageType(): Int = currentPageType


    override fun getAutheticationDetail(response: AuthenticationBean?) {
        // A null response leaves the form as it is.
        response ?: return

        authenticationId = AppUtils.formatString(this, response.authenticationId)

        findViewById<FormInputView>(R.id.input_user_name).setText(AppUtils.formatString(this, response.userName))

        val rgTimeRange = findViewById<RadioGroup>(R.id.rg_time_range)
        // workingHours 1 selects day and 2 selects night; any other value selects the other
        // option.
        when (response.workingHours) {
            1 -> {
                rgTimeRange.check(R.id.rb_select_day)
            }
            2 -> {
                rgTimeRange.check(R.id.rb_select_night)
            }
            else -> {
                // 其他
                rgTimeRange.check(R.id.rb_select_other)
            }
        }

        // 服务区域 管理
        response.details?.let { list ->
            if (list.isNotEmpty()) {
                // Existing areas are posted on the same bus key the area screen answers on, so
                // serviceAreaObserver fills mServiceAreaList and the selector text exactly as for
                // a user pick. Each entry is marked selected with isSelected = 1, and a null or
                // empty details list posts nothing.
                LiveEventBus.get("SERVICE_AREA_INFO", String::class.java).post(
                    Gson().toJson(
                        ArrayList<AreaManageBean>().let {
                            list.forEach { data ->
                                it.add(AreaManageBean().apply {
                                    this.city = data.city
                                    this.province = data.province
                                    this.area = data.area
                                    this.selectAreaType = data.selectAreaType!!
                                    this.isSelected = 1
                                })
                            }
                            it.toList()
                        }
                    )
                )
            }

        }

        // 金额范围
        findViewById<FormSingleSelector>(R.id.select_range).tag = response.rang ?: -1
        // The tag gets -1 when rang is null. The label is looked up by comparing each range's
        // second value with rang and passing the matching first value, or null, to formatString.
        findViewById<FormSingleSelector>(R.id.select_range).text = AppUtils.formatString(
            this,
            AmountRanges.createAmountRanges().find {
               it.second == response.rang
            }?.first
        )

        // 服务设备分类
        deviceClassChose!!.itemList!!.forEach { chosedInfo ->
            response.content?.split(",")?.forEach {
                // content is a comma-separated list of device-class ids, re-split for each item.
                // With content "3,7", only the items whose id is "3" or "7" get isChosed = 1. This
                // step requires deviceClassChose to have been filled by getDeviceClass first.
                if (chosedInfo.id == it) {
                    chosedInfo.isChosed = 1
                }
            }
        }

        // Uses the same rule as multiChoseObserver: the text "查看" appears when at least one class
        // is chosen, otherwise the text is empty.
        findViewById<FormSingleSelector>(R.id.select_items).setText(
            if (
                deviceClassChose!!.itemList!!.any { it.isChosed == 1 }
            ) {
                "查看"
                } else {
                    ""
                }
        )

        // 专业类型
        val professionalTypes = mutableListOf<String>().apply {
            // major uses the same comma-joined form that getSelectedMajors produces. Unknown names
            // match no branch, and boxes are only ever checked here, never cleared.
            val parts = response.major
            val major = AppUtils.formatString(this@AuthenticationActivity, parts)
            if (major.isNotEmpty()) {
                addAll(major.split(","))
            }
        }
        professionalTypes.forEach {
            when (it) {
                "弱电" -> {
                    findViewById<CheckBox>(R.id.cb_weak_current).isChecked = true
                }
                "暖通" -> {
                    findViewById<CheckBox>(R.id.cb_hvac).isChecked = true
                }
                "电气" -> {
                    findViewById<CheckBox>(R.id.cb_electrical).isChecked = true
                }
                "装修" -> {
                    findViewById<CheckBox>(R.id.cb_renovation).isChecked = true
                }
            }
        }

        // 证件照片
        val idPhotos = ArrayList<String>().apply {
            // upload and otherUpload are comma-separated URL lists; addMoreData appends them to
            // whatever each layout already shows.
            val upload = AppUtils.formatString(this@AuthenticationActivity, response.upload)
            if (upload.isNotEmpty()) {
                addAll(upload.split(","))
            }
        }
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_id_photos).addMoreData(idPhotos)

        val otherPhotos = ArrayList<String>().apply {
            val otherUpload = AppUtils.formatString(this@AuthenticationActivity, response.otherUpload)
            if (otherUpload.isNotEmpty()) {
                addAll(otherUpload.split(","))
            }
        }
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_other_photos).addMoreData(otherPhotos)
    }

    /**
     * Copies the entered name into the cached login info's realName before navigating.
     */
    override fun postSuccess() {
        //  更新用户名信息
        CacheStore.loginInfo.get()?.let { loginInfo ->
            loginInfo.realName = AppUtils.formatString(
                this,
                findViewById<FormInputView>(R.id.input_user_name).text
            )
        }

        // Page type 1 closes every other activity, resumes push if it was stopped, and sets the
        // push alias to the cached deviceNo using sequence 2. It then opens the "/main" route and
        // closes this screen.
        if (currentPageType == 1) {
            // 清除历史 界面，跳转到 首页
            AppManager.finishActivitiesExcept(AuthenticationActivity::class.java)

            // 极光 设置别名、并开启推送
            if (JPushInterface.isPushStopped(BaseApplication.getContext())) {
                JPushInterface.resumePush(BaseApplication.getContext())
            }

            CacheStore.loginInfo.get()?.let {
                // 绑定 设备标识码
                JPushInterface.setAlias(BaseApplication.getContext(), 2, AppUtils.formatString(this, it.deviceNo))
            }

            startUri(activity, "/main")
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        } else {
            AppUtils.showToastDefault(this, "已完善")
            // Posting 0 on "UPDATE_INFO_BEAN" lets listening screens refresh before this one
            // closes.
            LiveEventBus.get("UPDATE_INFO_BEAN", Int::class.java).post(0)
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
    }

    /**
     * The dialog text reads like "正在上传 2/5" for file index 2 of a five-file batch.
     */
    override fun getUploadProgress(index: Int, mList: List<String>): AppDialogs.LoadingDialog =
        AppDialogs.LoadingDialog(activity, "正在上传 $index/${mList.size}", false)

    /**
     * A URL is added only for a non-null response, so the list can hold fewer entries than the
     * number of files picked.
     */
    override fun uploadSuccess(responseInfo: UploadFileBean?) {
        responseInfo?.let {
            mUploadPicList.add(AppUtils.formatString(this, responseInfo.url))
        }
    }

    /**
     * The collected URLs go to the ID-photo layout for target 1 or the other-photo layout for
     * target 2; any other target drops them. The list is cleared afterwards so the next batch
     * starts empty.
     */
    override fun uploadComplete() {
        when (uploadTarget) {
            1 -> {
                findViewById<BGASortableNinePhotoLayout>(R.id.snpl_id_photos).addMoreData(mUploadPicList)
            }
            2 -> {
                findViewById<BGASortableNinePhotoLayout>(R.id.snpl_other_photos).addMoreData(mUploadPicList)
            }
        }
        mUploadPicList.clear()
    }

    /**
     * 回调 服务设备分类
     */
    override fun getDeviceClass(responseInfo: ArrayList<DeviceClassBean>?) {
        // Builds one ChoseItemBean per class from its name and id, with none marked chosen; a null
        // response keeps the previous value.
        responseInfo?.let { list ->
            deviceClassChose = MultiChoseBean().apply {
                itemList = list.map {
                    ChoseItemBean(
                        AppUtils.formatString(this@AuthenticationActivity, it.deviceClassName),
                        AppUtils.formatString(this@AuthenticationActivity, it.deviceClassId)
                    )
                }.toMutableList()
            }
        }
    }

    /**
     * 回调 图片上传
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 188 with RESULT_OK marks a finished image pick; the compressed path of each
        // picked item is handed to uploadFile with 0 as the second argument.
        super.onActivityResult(requestCode, resultCode, data)
        // 188 -> 图片选择结果
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val mImageList = PictureSelector.obtainMultipleResult(data)
            presenter?.uploadFile(mImageList.map { it.compressPath }, 0)
        }
    }

    /** 服务区域 管理 选择结果 监听 */
    private val serviceAreaObserver: Observer<String> = Observer { s ->
        mServiceAreaList.clear()
        // An empty string, as the area selector sends when nothing is chosen, clears the selector
        // text. Otherwise the JSON is parsed into the list.
        if (s.isNullOrEmpty()) {
            // 返回区域信息为空
            findViewById<FormSingleSelector>(R.id.select_service_area).setText("")
        } else {
            findViewById<FormSingleSelector>(R.id.select_service_area).setText("查看")
            mServiceAreaList.addAll(Gson().fromJson(s, object : TypeToken<ArrayList<AreaManageBean>>() {}.type))
            // The cache now refers to the same list object, so later changes through either
            // reference are seen by both.
            AreaManageCache.areaManageList = mServiceAreaList
        }
    }

    /** 服务设备分类 选择结果 监听 */
    private val multiChoseObserver: Observer<MultiChoseBean> = Observer { multiChoseInfo ->
        deviceClassChose = multiChoseInfo
        // The selector shows "查看" only when the returned selection has at least one item with
        // isChosed == 1.
        deviceClassChose!!.itemList!!.filter { it.isChosed == 1 }.let { chosedList ->
            if (chosedList.isNotEmpty()) {
                findViewById<FormSingleSelector>(R.id.select_items).setText("查看")
            } else {
                findViewById<FormSingleSelector>(R.id.select_items).setText("")
            }
        }
    }

    /**
     * Both observers were added with observeForever, so they stay attached after the activity ends
     * unless they are removed here.
     */
    override fun onDestroy() {
        LiveEventBus.get("MULTI_CHOSE_RESULT", MultiChoseBean::class.java).removeObserver(multiChoseObserver)
        LiveEventBus.get("SERVICE_AREA_INFO", String::class.java).removeObserver(serviceAreaObserver)
        // The field gets a fresh list before the cache is cleared. Because the cache still refers
        // to the old list, clearing it empties that old object without touching the new one.
        mServiceAreaList = ArrayList()
        AreaManageCache.areaManageList.clear()
        super.onDestroy()
    }
}
