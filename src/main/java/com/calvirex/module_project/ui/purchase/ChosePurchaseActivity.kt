/*
 * Lets the user pick purchase materials from templates shown as sticky, foldable sections and
 * sends the picks back as JSON. On creation it asks the presenter for the selectable list.
 * getPurchaseSelectList then rebuilds the items list with one section per template, each holding
 * that template's ModularBean entries as item extras. On confirm, the selected fields of all those
 * beans are copied into PurchaseMaterialBean objects, serialized with Gson and posted on the
 * ADD_PURCHASE_LIST event before the screen closes.
 */
package com.calvirex.module_project.ui.purchase

import android.os.Bundle
import android.view.View
import app.util.singleClick
import app.model.SectionHeader
import app.model.SectionItem
import com.qmuiteam.qmui.widget.section.QMUISection as ListItem
import com.calvirex.module_base.bean.ModularBean
import com.calvirex.module_base.bean.PurchaseMaterialBean
import com.calvirex.module_base.bean.PurchaseSelectModelBean
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_project.R
import com.calvirex.module_project.adapter.ChosePurchaseAdapter
import com.calvirex.module_project.mvp.contract.ChosePurchaseContract
import com.calvirex.module_project.mvp.presenter.ChosePurchasePresenter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import kotlinx.android.synthetic.main.activity_chose_purchase.*

class ChosePurchaseActivity: CommonChosenActivity<ChosePurchaseContract.View, ChosePurchasePresenter,ModularBean>(),ChosePurchaseContract.View{
    // Read from the intent on first use.
    override val projectId by lazy {
        intent.getStringExtra("EXTRA_PROJECT_ID").formatString()
    }
    override val orderId by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").formatString()
    }

    override fun getLayoutId() = R.layout.activity_chose_purchase

    override fun initView(rootView: View) {
        super.initView(rootView)
        btn_confirm.singleClick {
            val chosenList = mutableListOf<PurchaseMaterialBean>()
            // Reads the selection back from the ModularBean that buildSection stored as each
            // item's extra. A field counts only when isSelected equals 1, and beans without fields
            // are skipped.
            for (secitonItem in items){
                for (i in 0 until secitonItem.getItemCount()){
                    val fields =  (secitonItem.getItemAt(i).extra as ModularBean).fields
                    if (fields != null){
                        for (item in fields){
                            if (item.isSelected==1){
                                val purchaseMaterialBean = PurchaseMaterialBean().apply {
                                    orderFieldId = item.orderFieldId.toStringFormatWrap()
                                    fieldValueAmount = item.fieldValueAmount.toStringFormatWrap()
                                    brand = item.brand.formatString()
                                    materialDataName = item.materialDataName.formatString()
                                    materialModel = item.materialModel
                                }
                                chosenList.add(purchaseMaterialBean)
                            }
                        }
                    }
                }
            }
            // With nothing selected, the screen stays open and only shows a prompt.
            if (chosenList.isEmpty()){
                "请选择采购内容".showToast()
            }else{
                val json = Gson().toJson(chosenList)
                // Listeners receive the chosen list as a JSON string rather than as objects.
                LiveEventBus.get("ADD_PURCHASE_LIST", String::class.java).post(json)
                finish()
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right)
            }

        }

    }
    override fun createAdapter(): QMUIStickySectionAdapter<SectionHeader, SectionItem, QMUIStickySectionAdapter.ViewHolder> =
        ChosePurchaseAdapter(R.layout.item_chose_purchase,R.layout.item_purchase_header)

    override fun initTopBarTitle(topBar: QMUITopBar): Unit = with(topBar) {
        setTitle("选择")
    }

    // Item titles are positional ("item 0", "item 1", and so on), so the ModularBean extra is what
    // identifies each row.
    fun buildSection(headerText: String, isFold: Boolean, list: List<ModularBean>): ListItem<SectionHeader, SectionItem> {
        val header = SectionHeader(headerText)
        val contents = ArrayList<SectionItem>()
        for (i in 0 until list.size) {
            contents.add(SectionItem("item $i", "", "", list[i]))
        }
        val section = ListItem(header, contents, isFold)
        section.isLocked = false
        return section
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.requestPurchaseSelectList()
    }



    override fun getPurchaseSelectList(responseInfo: PurchaseSelectModelBean?) {
        // Clearing first makes a repeated response replace the sections rather than append to
        // them, and a null response or null templates leaves an empty list.
        items.clear()
        if (responseInfo != null) {
            val list = responseInfo.templates
            if (list != null){
                for (item in list){
                    items.add(buildSection("${item.templateName.formatString()}@${item.deviceClassIcon.formatString()}",true,item.modulars ?: mutableListOf()))
                }
            }
        }
        sectionAdapter!!.setData(items,true)
    }


    override fun showError(errMsg: String?) {
        errMsg.showToast()
    }

}
