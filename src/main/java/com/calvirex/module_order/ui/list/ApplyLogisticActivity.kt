/*
 * Lets the user pick a logistics needs class and send a logistics request for the order and
 * project ids passed in the launching intent. initView wires the toolbar, the class selector and
 * the send button, then asks the presenter for logistics detail. getLogisticsDetail turns that
 * detail into mClassList, which the selector's bottom sheet reads each time it opens. The chosen
 * class id lives in the selector's tag, and applySuccess reports RESULT_OK before closing.
 */
package com.calvirex.module_order.ui.list

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.dialog.ListBottomSheetBuilder2
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.LogisticsDetailBean
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ApplyLogisticContract
import com.calvirex.module_order.mvp.presenter.ApplyLogisticPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

@Suppress("MemberVisibilityCanBePrivate")
class ApplyLogisticActivity : BaseMvpActivity<ApplyLogisticContract.View, ApplyLogisticPresenter>(), ApplyLogisticContract.View {
    // pairs of (class name, class id)
    lateinit var mClassList: ArrayList<Pair<String, String>>
    /**
     * The extra is read from the intent on first access through getOrderId and cached after that;
     * projectIdLazy works the same way.
     */
    private val orderIdLazy by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").toStringFormatWrap()
    }
    private val projectIdLazy by lazy {
        intent.getStringExtra("EXTRA_PROJECT_ID").toStringFormatWrap()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_logistic
    }

    override fun initView(rootView: View) {
        setTopBarMargin()
        val mTopBar = findViewById<QMUITopBar>(R.id.top_bar)
        mTopBar.setBottomDividerAlpha(0)
        val mBackBtn = mTopBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        mBackBtn.setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        // This must run before requestLogisticsDetail below, because getLogisticsDetail calls
        // clear() on this lateinit list and would throw if it were still unset.
        mClassList = arrayListOf()
        val mSelectNeedsType = findViewById<FormSingleSelector>(R.id.select_needs_type)
        mSelectNeedsType.setmOnItemClickListener(object : FormSingleSelector.OnItemsClickListener {
            override fun onItemsClick() {
                // The sheet is built on every click, so it uses whatever list getLogisticsDetail
                // last assigned, which is empty if no detail has arrived yet.
                ListBottomSheetBuilder2(
                    context = getActivity(),
                    mItems = mClassList,
                    listener = object : ListBottomSheetBuilder2.OnItemClickListener {
                        override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                            // the selector's tag holds the selected class id
                            findViewById<FormSingleSelector>(R.id.select_needs_type).tag = mClassList[position].second
                            // The shown title is the tag the sheet passes in, while the stored id
                            // comes from mClassList at the same position.
                            findViewById<FormSingleSelector>(R.id.select_needs_type).setmTvTitle(tag)
                        }
                    },
                    selectedIndex = mClassList.indexOfFirst { it.second == findViewById<FormSingleSelector>(R.id.select_needs_type).tag }
                ).build().show()
            }
        })
        val mInputLogisticsContent = findViewById<EditText>(R.id.et_logistics_content)
        mInputLogisticsContent.setNormalFilterLength(500)
        val mSaveBtn = findViewById<QMUIRoundButton>(R.id.btn_save)
        mSaveBtn.text = "发送需求"
        mSaveBtn.setOnClickListener(DebouncedClickListener(200L) {
            mPresenter?.applyLogisticsInfo()
        })
        mPresenter?.requestLogisticsDetail()
    }

    override fun applySuccess(responseInfo: String?) {
        "发送成功".showToastDefault()
        this.setResult(Activity.RESULT_OK)
        this@ApplyLogisticActivity.finish()
        this@ApplyLogisticActivity.overridePendingTransition(
            R.anim.slide_still,
            R.anim.slide_out_right
        )
    }

    override fun getLogisticsDetail(responseInfo: LogisticsDetailBean?) {
        // When responseInfo is null the list is only cleared. Otherwise it is replaced by a new
        // list, which is empty if classList is null. For example, a class named A with id 7
        // becomes the pair (A, 7).
        mClassList.clear()
        responseInfo?.apply {
            mClassList = ArrayList(this.classList?.map {
                it.logisticsNeedsClassName.toStringFormatWrap() to it.logisticsNeedsClassId.toStringFormatWrap()
            }.orEmpty())
        }
    }

    override fun showError(errMsg: String?) {
        errMsg.apply {
            this.showToastDefault()
        }
    }

    /**
     * These getters expose the cached intent values through the view contract.
     */
    override fun getOrderId(): String {
        return orderIdLazy
    }

    override fun getProjectId(): String {
        return projectIdLazy
    }
}
