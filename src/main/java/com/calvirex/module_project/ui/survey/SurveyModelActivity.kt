/*
 * Shows a two-pane picker: the left list holds the device classes the presenter delivers, and the
 * right list holds the templates of the class chosen on the left. Tapping a template opens
 * SurveyFormActivity with that template's id and with the order and project ids taken from the
 * intent. initView builds both lists over typeList and templateList, registers the request-error
 * observer, then asks the presenter for data, which comes back through getSurveyModelList.
 * selectedIndex is shared between the left binder and its click handler to mark the chosen class.
 */
package com.calvirex.module_project.ui.survey

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.cache.GlideImageEngine
import app.util.dp2px
import app.util.singleClick
import app.storage.DebouncedClickListener
import app.storage.RecyclerHelper
import app.survey.approval.SurveyModelClickListener
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ModelInfoBean
import com.calvirex.module_base.bean.TemlpateInfoBean
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ServeyModelContract
import com.calvirex.module_project.mvp.presenter.ServeyModelPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.color

class SurveyModelActivity : BaseMvpActivity<ServeyModelContract.View, ServeyModelPresenter>(),
        ServeyModelContract.View {

    /**
     * Falls back to 1 when the intent carries no such extra. The value is exposed through
     * orderType.
     */
    private val extraOrderType: Int by lazy { intent.getIntExtra("EXTRA_ORDER_TYPE", 1) }

    /**
     * getStringExtra can return null, so the raw value goes through formatString before use.
     */
    private val orderId: String by lazy { formatString(intent.getStringExtra("EXTRA_ORDER_ID")) }

    private val projectId: String by lazy { formatString(intent.getStringExtra("EXTRA_PROJECT_ID")) }

    /**
     * The left adapter is bound to this same instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    private lateinit var typeList: ArrayList<ModelInfoBean>

    /**
     * The right adapter's backing list; it is refilled with the templates of the class tapped on
     * the left.
     */
    private lateinit var templateList: ArrayList<TemlpateInfoBean>

    /**
     * -1 means no class is chosen, so no checkbox is checked. getSurveyModelList does not reset
     * it.
     */
    private var selectedIndex = -1

    private lateinit var leftRvUtils: RecyclerHelper

    private lateinit var rightRvUtils: RecyclerHelper

    override fun getLayoutId(): Int = R.layout.activity_servey_model

    override fun initView(rootView: View) {
        setStatusBarTransparent()
        findViewById<QMUITopBar>(R.id.top_bar).run {
            setTitle("勘查报告").setTextColor(color(getActivity(), R.color.color_white))
            this.setBottomDividerAlpha(0)
            // Clicks are debounced for 200 ms. finish runs before the slide-out transition is
            // applied.
            addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back).setOnClickListener (DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        // This must be assigned before bindAdapter below, because the binder indexes into it.
        typeList = arrayListOf()
        findViewById<RecyclerView>(R.id.rv_type_list).addItemDecoration(HorizontalDividerItemDecoration.Builder(getActivity())
                .apply {
                    this.b(dp2px(this@SurveyModelActivity,10))
                    this.a(R.color.transparent)
                }.build()
        )
        leftRvUtils = RecyclerHelper(findViewById(R.id.rv_type_list))
        rightRvUtils = RecyclerHelper(findViewById(R.id.rv_model_list))
        leftRvUtils.bindAdapter(typeList,object : RecyclerHelper.ItemBinder {
            override fun bind(holder: EasyRVHolder, position: Int) {
                val data = typeList[position]
                holder.itemView.run {
                    // lazily create the shared image engine
                    if (GlideImageEngine.instance == null) {
                        synchronized(GlideImageEngine::class.java) {
                            if (GlideImageEngine.instance == null) {
                                GlideImageEngine.instance = GlideImageEngine()
                            }
                        }
                    }
                    // This is non-null here because the block above assigns the instance whenever
                    // it is missing.
                    val imageEngine = GlideImageEngine.instance!!
                    imageEngine.loadTopDrawable(getActivity(), findViewById(R.id.tv_type_value),
                        36.toFloat(), 36.toFloat(), this@SurveyModelActivity.formatString(data.deviceClassIcon))
                    findViewById<TextView>(R.id.tv_type_value).setText(data.deviceClassName)
                    // Rebinding keeps the checkbox in step with selectedIndex. For example, after
                    // tapping row 2 while row 0 was chosen, row 0 rebinds unchecked.
                    findViewById<CheckBox>(R.id.cb_left_chose).setChecked( selectedIndex == position)
                    // This replaces the right list with the tapped class's templates. A class with
                    // null or empty templates leaves the right list empty. Both adapters are
                    // notified: the left one so the old checkbox clears, and the right one to show
                    // the new templates.
                    findViewById<Button>(R.id.btn_chose).singleClick {
                        selectedIndex = position
                        templateList.clear()
                        if (!data.templates.isNullOrEmpty()) {
                            templateList.addAll(data.templates!!)
                        }
                        rightRvUtils.adapter.notifyDataSetChanged()
                        leftRvUtils.adapter.notifyDataSetChanged()
                    }
                }
            }

        }, CellTypeResolver.leftSpan ,R.layout.item_type_list)
        // This is assigned before any left-row click can run, so templateList.clear() in that
        // handler always finds it initialised.
        templateList = arrayListOf()
        rightRvUtils.bindAdapter(templateList,object : RecyclerHelper.ItemBinder {
            override fun bind(holder: EasyRVHolder, position: Int) {
                val data = templateList[position]
                holder.itemView.run {
                    findViewById<TextView>(R.id.tv_model_name).setText(this@SurveyModelActivity.formatString(data.templateName))
                    setOnClickListener(DebouncedClickListener(200L) {
                        // The template id is passed through toStringFormatWrap, and the order and
                        // project ids are passed as read from the intent.
                        SurveyFormActivity.start(getActivity(), this@SurveyModelActivity.toStringFormatWrap(data.orderTemplateId),orderId,projectId)
                    })
                }
            }

        }, CellTypeResolver.rightSpan ,R.layout.item_model_list)

        // show the retry view when a request fails
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this,
            object : Observer<Int> {
                override fun onChanged(t: Int?) {
                    // Error events that arrive while another activity covers this one leave this
                    // screen's empty view unchanged.
                    if (!isCoveredByAnotherActivity()) {
                        val layout = findViewById<EmptyLayout>(R.id.empty_view)
                        // The retry listener receives this activity wrapped in Refresh.
                        val retryListener = SurveyModelClickListener(Refresh(this@SurveyModelActivity))
                        layout.setErrorType(EmptyLayout.STATE_connect_failed)
                        layout.setRetryListener(retryListener)
                    }
                }
            }
        )
        // If presenter is null, no request is made and both lists stay empty.
        presenter?.requestSurveyModelList()
    }

    override val orderType: Int get() = extraOrderType

    /**
     * A null or empty response leaves typeList empty. Only the left adapter is notified here, so
     * templateList and selectedIndex keep their previous contents.
     */
    override fun getSurveyModelList(response: ArrayList<ModelInfoBean>?) {
        typeList.clear()
        if (!response.isNullOrEmpty()) {
            typeList.addAll(response)
        }
        findViewById<EmptyLayout>(R.id.empty_view).run {
            setDataList(typeList)
        }
        leftRvUtils.adapter.notifyDataSetChanged()
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    /**
     * Because the constructor is private, the leftSpan and rightSpan instances with type 0 and 1
     * are the only ones that can exist.
     */
    class CellTypeResolver private constructor(private val type: Int): RecyclerHelper.LayoutTypeResolver {

        companion object {
            val leftSpan = CellTypeResolver(0)
            val rightSpan = CellTypeResolver(1)
        }

        /**
         * Both lists use a single layout, so this returns view type 0 for either type.
         */
        override fun setMultiCellView(position: Int): Int {
            return when(type) {
                0 -> 0
                1 -> 0
                else -> throw NullPointerException()
            }
        }
    }

    /** Hands the activity to the retry listener kept outside it. */
    class Refresh(val activity: SurveyModelActivity)
}
