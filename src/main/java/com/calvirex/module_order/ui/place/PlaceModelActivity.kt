/*
 * Lets the user pick order templates per device model and submit them as an order. The presenter
 * supplies models through getModelList, which clears and rebuilds one checkbox per model on the
 * main handler and then clicks the first. The standards list shows standardList, and tapping a
 * row's count area appends a (chosenKey, template) pair to chosenItems. The next-step button sends
 * the chosen template ids plus any restored ones through the presenter, and submitSuccess stores
 * the order id and opens ModelChosedListActivity with request code 530, whose OK result feeds
 * restoreModelList to replace oldModelList, clear chosenItems and reload the models.
 */
package com.calvirex.module_order.ui.place

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.cache.GlideImageEngine
import app.storage.RecyclerHelper
import app.order.support.Constants
import app.order.support.ModuleSelectLambda
import app.storage.DebouncedClickListener
import app.immersion.ImmersionUtils
import app.util.click as onClick
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ModelInfoBean
import com.calvirex.module_base.bean.TemlpateInfoBean
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.PlaceModelContract
import com.calvirex.module_order.mvp.presenter.PlaceModelPresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import org.jetbrains.anko.dip

@SuppressLint("SetTextI18n")
class PlaceModelActivity : BaseMvpActivity<PlaceModelContract.View, PlaceModelPresenter>(), PlaceModelContract.View {

    companion object {
        /**
         * Puts only the order type, customer id and contact id into the intent, so
         * EXTRA_MODEL_LIST is absent when launched this way and initView requests the models
         * directly.
         */
        fun start(
                ctx: Context,
                orderType: Int,
                customerId: String,
                linkManId: String
        ) {
            ctx.startActivity(
                    Intent(ctx, PlaceModelActivity::class.java)
                            .putExtra("EXTRA_ORDER_TYPE", orderType)
                            .putExtra("EXTRA_CUSTOMER_ID", customerId)
                            .putExtra("EXTRA_LINK_MAN", linkManId)
            )
        }

    }

    /**
     * Assigned only in getModelList, before refreshModelsTask is posted, so the task never reads
     * it uninitialized.
     */
    private lateinit var modelList: java.util.ArrayList<ModelInfoBean>

    /**
     * Templates restored from a JSON result; on submit their ids always follow the newly chosen
     * ones.
     */
    private lateinit var oldModelList: java.util.ArrayList<TemlpateInfoBean>
    lateinit var moduleItems: java.util.ArrayList<View>
    lateinit var standardList: java.util.ArrayList<TemlpateInfoBean>
    /**
     * Every tap on a row's count area appends one pair, so the same key and template may appear
     * several times, each counting as a separate selection.
     */
    private lateinit var chosenItems: java.util.ArrayList<Pair<String, TemlpateInfoBean>>

    /**
     * Rows count only those pairs in chosenItems whose key equals this value.
     */
    var chosenKey: String = ""

    private val orderType: Int by lazy {
        // Falls back to -99 when the extra is missing, which takes the non-1 title branch below.
        intent.getIntExtra("EXTRA_ORDER_TYPE", -99)
    }

    private val customerId: String by lazy {
        intent.getStringExtra("EXTRA_CUSTOMER_ID").formatString()
    }

    private val linkManId: String by lazy {
        intent.getStringExtra("EXTRA_LINK_MAN").formatString()
    }

    private val modelListExtra: String by lazy {
        intent.getStringExtra("EXTRA_MODEL_LIST").formatString()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_construction_order
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setTopBarTransparent()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        if (ImmersionUtils.isImmersionEnabled()) {
            val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = ImmersionUtils.statusBarHeight(activity)
            topBar.layoutParams = params
        }
        topBar.setBottomDividerAlpha(0)
        // Only orderType 1 gets the first title; every other value, including the -99 default,
        // gets the second.
        topBar.setTitle(if (orderType == 1) "现场勘察" else "施工下单")
                .setTextColor(color(R.color.color_white))
        topBar.addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        // These lists must exist before the adapter is bound and the listeners below run, since
        // bindAdapter receives standardList and the button, binder and count label read the
        // others.
        oldModelList = arrayListOf()
        moduleItems = arrayListOf()
        standardList = arrayListOf()
        chosenItems = arrayListOf()
        findViewById<Button>(R.id.btn_save).apply {
            text = "下一步"
            setOnClickListener(DebouncedClickListener(200L) {
                // Example: two chosen pairs and one restored template give three comma-separated
                // ids, chosen first, each passed through formatStringWrap.
                if (chosenItems.isNotEmpty()) {
                    val mTempId = chosenItems
                            .map { it.second.orderTemplateId.formatStringWrap() }
                            .plus(oldModelList.map { it.orderTemplateId.formatStringWrap() })
                            .joinToString(",")
                    presenter?.submitModelList(customerId, orderType, mTempId, linkManId)
                } else "请选择下单模板".showToastDefault()
            })
        }
        RecyclerHelper(
                findViewById<RecyclerView>(R.id.rv_standards_list))
                .bindAdapter(
                        standardList,
                        StandardRowBinder(),
                        object : RecyclerHelper.LayoutTypeResolver {
                            override fun setMultiCellView(position: Int): Int {
                                // With three rows, positions 0 and 1 return 0 (item_standard_list)
                                // and position 2 returns 1 (item_standard_list_bottom), so only
                                // the last row uses the bottom layout.
                                return if (position < standardList.lastIndex) 0 else 1
                            }
                        },
                        R.layout.item_standard_list,
                        R.layout.item_standard_list_bottom
                )

        findViewById<TextView>(R.id.tv_model_count).onClick {
            // Opening the chosen-model view is skipped while nothing is chosen.
            if (chosenItems.size != 0) presenter?.showChosedModel()
        }

        updateChosenCount()
        // The restore path also calls requestModelList, so the models load either way.
        if (modelListExtra.isEmpty()) presenter?.requestModelList(orderType)
        else restoreModelList(modelListExtra)
    }

    /**
     * Binds one standard template row and lets its count area add selections under the current
     * chosenKey.
     */
    private inner class StandardRowBinder : RecyclerHelper.ItemBinder {
        override fun bind(holder: EasyRVHolder, position: Int) {
            val item = standardList[position]
            holder.itemView.let { v ->
                v.findViewById<TextView>(R.id.tv_standard_text).text = item.templateName.toStringFormat("-")
                val showList = v.findViewById<ConstraintLayout>(R.id.cl_show_count)
                // Keeps pairs matching both the current model key and this template, compared with
                // ==.
                val showItem = chosenItems
                        .filter { it.first == chosenKey }
                        .filter { it.second == item }
                // Recomputed on every bind, overwriting the template's stored count so it reflects
                // only the current key.
                item.choseCount = showItem.size
                val showText = showList.findViewById<TextView>(R.id.tv_model_count)
                if (item.choseCount > 0) {
                    showText.viewShow()
                    v.findViewById<TextView>(R.id.tv_standard_text).setTextColor(activity.color(R.color.color_428fff))
                } else {
                    showText.viewGone()
                    v.findViewById<TextView>(R.id.tv_standard_text).setTextColor(activity.color(R.color.color_333333))
                }
                showText.text = item.choseCount.toString()
                showList.setOnClickListener(DebouncedClickListener(200L) {
                    // Each tap adds exactly one more selection; nothing here removes one.
                    item.choseCount++
                    chosenItems.add(chosenKey to item)
                    v.findViewById<TextView>(R.id.tv_model_count).text = "${item.choseCount}"
                    if (item.choseCount > 0) {
                        v.findViewById<TextView>(R.id.tv_model_count).viewShow()
                        v.findViewById<TextView>(R.id.tv_standard_text).setTextColor(activity.color(R.color.color_428fff))
                    } else {
                        v.findViewById<TextView>(R.id.tv_model_count).viewGone()
                        v.findViewById<TextView>(R.id.tv_standard_text).setTextColor(activity.color(R.color.color_333333))
                    }
                    // Refreshes the total, which counts every pair in chosenItems across all keys.
                    updateChosenCount()
                })
            }
        }

    }

    // Builds one checkbox per model and selects the first one
    private val refreshModelsTask: () -> Unit = {
        val selctedIndex = 0
        modelList.forEachIndexed { index, item ->
            View.inflate(activity, R.layout.layout_constuction_item, null).let { v ->
                v.findViewById<CheckBox>(R.id.cb_module_item).let { cb ->
                    cb.tag = index
                    (cb.layoutParams as FrameLayout.LayoutParams)
                            .topMargin = cb.dip(10)
                    // Each checkbox's click goes through ModuleSelectLambda built with this
                    // activity and its own model.
                    cb.setOnClickListener(DebouncedClickListener(200L,
                            ModuleSelectLambda(this@PlaceModelActivity, item)))
                    cb.text = item.deviceClassName.toStringFormat("-")
                    GlideImageEngine.instance.loadTopDrawable(
                            activity,
                            cb,
                            36f,
                            36f,
                            item.deviceClassIcon.formatString()
                    )
                }
                findViewById<LinearLayout>(R.id.ll_construction_items).addView(v)
                // Kept in moduleItems so the lookup below can find a checkbox by its index tag.
                moduleItems.add(v)
            }
        }
        moduleItems.find { it.findViewById<CheckBox>(R.id.cb_module_item).tag == selctedIndex }?.apply {
            findViewById<CheckBox>(R.id.cb_module_item)?.performClick()
        }
    }

    /**
     * Parses a JSON array of TemlpateInfoBean into oldModelList, replacing any earlier restored
     * list instead of merging.
     */
    fun restoreModelList(modelListJson: String) {
        oldModelList = Gson().fromJson(
                modelListJson,
                object : TypeToken<ArrayList<TemlpateInfoBean>>() {}.type
        )
        // Clearing here avoids sending a template both as newly chosen and as restored on the next
        // submit.
        chosenItems.clear()
        presenter?.requestModelList(orderType)
        updateChosenCount()
    }

    fun getChosenItems() = chosenItems

    fun updateChosenCount() {
        findViewById<TextView>(R.id.tv_model_count).apply {
            // Example: 12 chosen gives "已选择12项", and the span covers indexes 3 to 5, coloring only
            // the digits "12".
            text = StringBuilder("已选择")
                    .append(chosenItems.size).append('项')
                    .toString()
                    .toSpanColorful(
                            16,
                            "已选择".length,
                            "已选择".length + chosenItems.size.toString().length,
                            "#4B8EFF"
                    )
        }
    }

    override fun getModelList(modelList: java.util.ArrayList<ModelInfoBean>?) {
        // Clears old checkboxes and references first, so repeated loads do not stack duplicate
        // model rows.
        findViewById<LinearLayout>(R.id.ll_construction_items).removeAllViews()
        moduleItems.clear()
        // A null list becomes empty, which builds no checkboxes and skips the initial click.
        this.modelList = arrayListOf<ModelInfoBean>().apply {
            modelList?.let { addAll(it) }
        }
        // Posting defers the inflation and the first-model click to a later main-thread message.
        handler.post(refreshModelsTask)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 530: result from ModelChosedListActivity
        if (resultCode == Activity.RESULT_OK && requestCode == 530) {
            // The returned JSON replaces the restored templates and restarts the selection from
            // zero.
            restoreModelList(data!!.getStringExtra("model_list").formatString())
        }
    }

    /**
     * Bound to the main looper so posted view work runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        // PlaceOrderActivity is closed only once Constants.orderId is non-empty, which submitSuccess sets from
        // the server response.
        if (AppManager.hasActivity(PlaceOrderActivity::class.java) && Constants.orderId.isNotEmpty()) {
            AppManager.finishActivity(PlaceOrderActivity::class.java)
        }
        // The finish check runs before super.onDestroy so AppManager still tracks this screen.
        super.onDestroy()
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun submitSuccess(responseInfo: String?) {
        // Finishes any open ModelChosedListActivity before starting a new one, so only one
        // instance stays open.
        AppManager.finishActivity(ModelChosedListActivity::class.java)
        // Setting this non-empty is what later lets onDestroy close PlaceOrderActivity.
        Constants.orderId = responseInfo.formatString()
        activity.startActivityForResult(
                Intent(activity, ModelChosedListActivity::class.java)
                        .putExtra(
                                "EXTRA_ORDER_TYPE",
                                orderType.formatStringWrap()
                        ),
                530
        )
    }

}
