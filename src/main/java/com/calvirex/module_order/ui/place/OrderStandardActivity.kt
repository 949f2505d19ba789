/*
 * Shows a model's services as a grid of checkboxes and, below it, one input section for each
 * selected service, then lets the user submit or leave. onCreate asks the presenter for the model
 * detail. getModelDetail clears both lists and posts refreshTask, which numbers the modules,
 * restores or defaults the selection, fills serviceList and the sections, and snapshots
 * serviceList as JSON. Checkbox clicks and header deletes keep the selected flags in serviceList
 * and the sections in items in step, keyed by each service's position in serviceList. Leaving
 * compares the current JSON with the snapshot to decide whether to ask about saving.
 */
package com.calvirex.module_order.ui.place

import android.os.Bundle
import com.qmuiteam.qmui.kotlin.throttleClick
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import app.model.ItemTriple
import app.model.StateItem
import app.order.support.HeaderTextComparator
import app.storage.RecyclerHelper
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.showTruncated
import app.util.dp2px
import app.util.click as onClick
import com.qmuiteam.qmui.widget.section.QMUISection
import com.calvirex.module_base.bean.ModelDetailInfoBean
import com.calvirex.module_base.bean.ModuleInfoBean
import com.calvirex.module_base.bean.StandardFieldsBean
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_base.views.MyCustomCheckbox
import com.calvirex.module_order.R
import com.calvirex.module_order.adapter.StandardInputAdapter
import com.calvirex.module_order.mvp.contract.OrderStandardContract
import com.calvirex.module_order.mvp.presenter.OrderStandardPresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OrderStandardActivity : CommonChosenActivity<OrderStandardContract.View, OrderStandardPresenter, StandardFieldsBean>(), OrderStandardContract.View {
    /**
     * Read from the launching intent on first use, which is the presenter request in onCreate.
     */
    val modelId by lazy { intent.getStringExtra("EXTRA_MODEL_ID") }
    val saveStatus = lazy { intent.getBooleanExtra("EXTRA_SAVE_STATUS", false) }
    // 返回时询问是否保存的弹框
    private val exitPopup by lazy {
        val centerContentView = View.inflate(activity, R.layout.dialog_common_tip, null)
        centerContentView.findViewById<Button>(R.id.btn_cancel).text = "不保存"
        centerContentView.findViewById<Button>(R.id.btn_save).text = "保存"
        // The first callback closes the screen without saving, and the second runs checkUserInput.
        // Because the popup is lazy, the template name in the message is read when the popup is
        // first shown.
        DialogHelper.createConfirmPopup(activity, centerContentView, "返回将丢失当前内容，是否保存到\n${formatString(modelDetail?.templateName)}", {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }, {
            presenter?.checkUserInput()
        })
    }
    private var modelDetail: ModelDetailInfoBean? = null
    /**
     * After refreshTask runs, this holds every module of the model in the order the server sent
     * them. A module's index in this list is the number that starts its section header, so both
     * must come from the same list order.
     */
    private lateinit var serviceList: ArrayList<ModuleInfoBean>
    // 加载完成时已选服务的 JSON，用于判断内容是否改动
    private var originalServiceJson = "[]"
    override fun getLayoutId() = R.layout.activity_order_standard
    override fun isStickySection(): Boolean {
        return false
    }
    /**
     * Every cell gets view type 0, so the grid uses the single item_service_info layout.
     */
    private object SingleViewType: RecyclerHelper.LayoutTypeResolver { override fun setMultiCellView(i: Int) = 0 }
    override fun initView(rootView: View) {
        // Must be assigned before getModelDetail clears it or the binder reads it, because
        // touching a lateinit property earlier throws.
        serviceList = arrayListOf()
        findViewById<View>(R.id.btn_save).onClick { presenter?.checkUserInput() }
        super.initView(rootView)
        findViewById<QMUITopBar>(R.id.top_bar).run {
            setTitle("下单")
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(
                throttleClick(200L) { view -> if (this@OrderStandardActivity.isDirty()) exitPopup.show(view) else { finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                } }
            )
        }
        findViewById<RecyclerView>(R.id.rv_services_list).run {
            val builder = HorizontalDividerItemDecoration.Builder(this@OrderStandardActivity)
            builder.b(dp2px(this@OrderStandardActivity, 10))
            builder.a(R.color.color_white)
            addItemDecoration(HorizontalDividerItemDecoration(builder))
            // Binds serviceList itself, so changing that list and then notifying the adapter is
            // enough to redraw the three-span grid.
            RecyclerHelper(this).run { setSpanCount(3);bindAdapter(serviceList, ServiceItemBinder(this@OrderStandardActivity), SingleViewType, R.layout.item_service_info) }
        }
    }
    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> {
        val headerAdapter: QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> = StandardInputAdapter(
            R.layout.item_input_standard,
            R.layout.item_input_header    )
        // The listener is set through the StandardInputAdapter class rather than the instance, so
        // the last one assigned is the one that runs.
        StandardInputAdapter.deleteListener = object : StandardInputAdapter.HeaderDeleteListener{
            override fun onHeaderDelete(headerText: String) {
                // headerText is the section's index segment. It is parsed to an int, with -99 if
                // parsing fails, to find the matching service in serviceList and clear its
                // selected flag.
                requireServiceList()[this@OrderStandardActivity.safeInt(headerText, -99)].selected = 0
                //移除对应的 Section
                items.remove(items.find { it.header.name.split("@")[0] == headerText })
                //按照标题字符串中@前的部分排序并更新列表
                if (items.size>1) items.sortBy { it.header.name.split("@")[0] }
                //刷新服务列表
                findViewById<RecyclerView>(R.id.rv_services_list).adapter?.notifyDataSetChanged()
                // Both adapters are refreshed so the grid checkboxes and the sections agree.
                sectionAdapter!!.setData(items, true)
                (sectionAdapter as RecyclerView.Adapter<*>).notifyDataSetChanged()
            }
        }
        return headerAdapter
    }
    // headerText 格式: 序号@服务名@CustomizeInfo 的 JSON
    fun buildSection(headerText: String, isButtonUnder: Boolean, filterIndexed: List<StandardFieldsBean>): QMUISection<StateItem, ItemTriple> {
        // Example: "2@Wash@[\"a\"]" splits into index "2", name "Wash" and a JSON list that parses
        // to ["a"]. An empty third segment gives an empty list.
        val segments = headerText.split("@")
        val array = if (segments[2].isEmpty()) arrayListOf() else Gson().fromJson<ArrayList<String>>(segments[2], object : TypeToken<ArrayList<String>>() {}.type)
        val header = StateItem(segments[0], segments[1], array)
        val children = ArrayList<ItemTriple>()
        // Each field of the service becomes one child row of the section.
        filterIndexed.forEach { children.add(ItemTriple(it)) }
        return QMUISection<StateItem, ItemTriple>(header, children, isButtonUnder).apply { isExistAfterDataToLoad = false }
    }
    fun requireServiceList() = serviceList
    //决定返回是否需要弹出确认弹框 (依赖 originalServiceJson)
    private fun isDirty(): Boolean {
        // Runs the presenter's getCustomizeInfos over the current sections before serializing
        // serviceList.
        presenter?.run {getCustomizeInfos(sectionAdapter!!, this@OrderStandardActivity) }
        // Any difference in the serialized list, including a toggled selected flag, counts as a
        // change. Before any load, both sides are "[]".
        return Gson().toJson(requireServiceList()) != originalServiceJson
    }
    override fun onBackKeyPressed() {
        if (isDirty()) exitPopup.show(findViewById<QMUIWindowInsetLayout>(R.id.qmui_main)) else { finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
    }
    private val mainHandler = Handler(Looper.getMainLooper())
    private val refreshTask = Runnable {
        modelDetail?.modulars?.run {
            // indexStr becomes each module's position, which is also its position in serviceList
            // after the addAll below, so section keys and list indexes agree.
            forEachIndexed { i, o -> o.indexStr = i.toString() }
            val selectedServices = filterTo(ArrayList<ModuleInfoBean>()){
                    it.selected==1}
            // When nothing is preselected, the first module is marked selected and given section
            // 0. An empty module list adds no section.
            if (selectedServices.isEmpty()) {
                // 默认启用第一个服务
                firstOrNull()?.also {
                    val json = Gson().toJson(it.customizeInfoList)
                    it.selected = 1
                    items.add(buildSection("0@${this@OrderStandardActivity.formatString(it.modularName)}@$json", false, it.fields ?: emptyList()))
                }
                // Both branches add all modules, not only the selected ones, so the grid can show
                // unchecked services too.
                requireServiceList().addAll(this)
            } else {
                // 根据已选列表复原界面
                filterTo(ArrayList()) { it.selected == 1 }.forEach {
                    val json = Gson().toJson(it.customizeInfoList)
                    items.add(buildSection("${it.indexStr}@${this@OrderStandardActivity.formatString(it.modularName)}@$json", false, it.fields ?: emptyList()))
                }
                requireServiceList().addAll(this)
            }
            // The snapshot is taken after the default selection is applied, so that automatic
            // choice alone does not make the screen dirty. If modulars is null, the snapshot keeps
            // its previous value.
            originalServiceJson = Gson().toJson(requireServiceList())
        }
        //刷新列表
        findViewById<RecyclerView>(R.id.rv_services_list).adapter?.notifyDataSetChanged()
        sectionAdapter!!.setData(items, true)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState); setStatusBarDark()
        presenter?.requestModelDetail(formatString(modelId))
    }
    /**
     * Drops a refresh that is still queued, so it cannot touch views after the activity is
     * destroyed.
     */
    override fun onDestroy() { mainHandler.removeCallbacks(refreshTask);super.onDestroy() }
    override fun showError(errMsg: String?) { showToastDefault(errMsg) }
    /**
     * Clearing before posting stops a repeated response from duplicating modules or sections.
     */
    override fun getModelDetail(responseInfo: ModelDetailInfoBean?) { modelDetail = responseInfo
        serviceList.clear()
        items.clear()
        // Posting to the main looper runs the rebuild on the main thread, whichever thread
        // delivered the response.
        mainHandler.post(refreshTask)
    }
    /**
     * RESULT_OK lets the caller know the submit succeeded before the screen closes.
     */
    override fun submitSuccess(responseInfo: String?) { setResult(RESULT_OK)
        finish();overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right) }
    private class ServiceItemBinder(private val activity: OrderStandardActivity) : RecyclerHelper.ItemBinder {
        override fun bind(holder: EasyRVHolder, i: Int) {
            // i is the bind position, which is also the service's index in serviceList and its
            // section key in the click handler below.
            val data = activity.requireServiceList()[i]
            holder.itemView.findViewById<MyCustomCheckbox>(R.id.cb_service_item).run{
                isChecked = data.selected == 1
                text = activity.showTruncated(data.modularName, 4)
                setOnClickListener(throttleClick(200L) {
                    // Input is gathered through the presenter before the list of sections is
                    // changed.
                    activity.presenter?.getCustomizeInfos(activity.sectionAdapter!!, activity.activity as OrderStandardActivity)
                    // Reads the checkbox state at click time. A checked box adds a section keyed
                    // by i, and an unchecked box removes the section whose key is i.
                    if (isChecked) {
                        data.selected = 1
                        val json = Gson().toJson(activity.requireServiceList()[i].customizeInfoList)
                        // Unlike refreshTask, this puts the name into the header without
                        // formatString.
                        activity.items.add(activity.buildSection("${i}@${activity.requireServiceList()[i].modularName}@$json", false, activity.requireServiceList()[i].fields ?: arrayListOf()))
                    } else {
                        activity.requireServiceList()[i].selected = 0
                        activity.items.remove(activity.items.find { item -> item.header.name.split("@")[0] == i.toString() })
                    }
                    // When more than one section remains, HeaderTextComparator reorders them after
                    // either change. setData and notifyDataSetChanged then redraw the sections.
                    if (activity.items.size>1) activity.items.sortWith(HeaderTextComparator())
                    activity.sectionAdapter!!.setData(activity.items, true)
                    (activity.sectionAdapter as RecyclerView.Adapter<*>).notifyDataSetChanged()
                })
            }
        }
    }
}
