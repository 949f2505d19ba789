/*
 * Shows the arrival detail for one purchase batch: a list of shipped and arrived quantities per
 * material, a photo grid and a remark. The batch id comes from the launching intent. loadData asks
 * the presenter, and the presenter answers through getRequestArrivalNoticeDetail, which fills the
 * shared list that bindItem reads. A request error posted on the event bus switches the empty view
 * to a failed state whose retry calls loadData again. Tapping a photo opens the gallery at that
 * image.
 */
package com.calvirex.module_project.ui.notice

import com.calvirex.module_base.views.EmptyLayout
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.bean.ArrivalInventoryListBean
import com.calvirex.module_base.bean.ArrivalNoticeDetailBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ArrivalNoticeDetailContract
import com.calvirex.module_project.mvp.presenter.ArrivalNoticeDetailPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.util.dp2px as dp
import kotlinx.android.synthetic.main.activity_arrivalnotice_detail.*
import kotlinx.android.synthetic.main.item_arrival_detail.view.*

class ArrivalNoticeDetailActivity : CommonRecyclerViewActivity<ArrivalNoticeDetailContract.View,
        ArrivalNoticeDetailPresenter, ArrivalInventoryListBean>(), ArrivalNoticeDetailContract.View, BGASortableNinePhotoLayout.Delegate {

    // Served through the view contract and read from the intent only on first access, so the extra
    // must be set when the activity is launched.
    override val purchaseBatchId by lazy {
        intent.getStringExtra("EXTRA_PURCHASE_ID").formatString()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_arrivalnotice_detail
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Routes the grid's taps to this activity's delegate methods, so a photo tap reaches
        // onClickNinePhotoItem.
        snpl_arrival_photo.setDelegate(this)
        // Show the error state with a retry action when a request fails
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this@ArrivalNoticeDetailActivity, Observer {
            // The error state and retry are applied only when isCoveredByAnotherActivity() returns false.
            if (!isCoveredByAnotherActivity()) {
                // The retry listener repeats the same presenter request via loadData.
                empty_view.setErrorType(EmptyLayout.STATE_connect_failed)
                empty_view.setRetryListener {
                    loadData()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, position: Int) {
        // The position indexes the list that getRequestArrivalNoticeDetail fills, so rows exist
        // only after a successful response.
        val bean = getList()[position] as ArrivalInventoryListBean
        val itemView = holder.itemView
        itemView.tag = position
        // Brand, name and model are appended in that order with no separator; SpanUtils applies
        // the colour and the 14sp size (true selects sp) to the segment appended last.
        SpanUtils.with(itemView.tv_material_detail)
                .append(bean.materialBrand.formatString()) //物料品牌
                .append(bean.materialDataName.formatString()) //物料名称
                .append(bean.materialModel.formatString()) //物料型号
                .setForegroundColor(getActivity().color(R.color.color_657083))
                .setFontSize(14, true) //字体大小 14
                .create()
        // A shipmentAmount of 5 gives the label followed by "x5"; the arrival line below follows
        // the same pattern.
        val deliverString = "发货数量  x${bean.shipmentAmount.formatString()}"
        itemView.tv_deliver_count.text = deliverString
        val arrivalString = "到货货数量  x${bean.arrivalAmont.formatString()}"
        itemView.tv_arrival_count.text = arrivalString
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_arrival_detail
    }

    override fun loadData() {
        presenter?.requestArrivalNoticeDetail()
    }

    // Adds a transparent 10dp gap below each row instead of a visible divider line.
    override fun RecyclerView.initRecyclerView() {
        val divider = HorizontalDividerItemDecoration.Builder(getActivity())
                .size(dp(10))
                .colorResId(R.color.transparent).build()
        addItemDecoration(divider)
    }

    override fun setupTopBar(topBar: QMUITopBar) {
        topBar.setTitle("签收详情")
    }



    // A null inventory adds no rows. A recordImg of "a.jpg,b.jpg" yields two photos. The length
    // check keeps an empty value from being split into one blank entry, so the placeholder text
    // shows instead. The adapter is refreshed even when the response is null.
    override fun getRequestArrivalNoticeDetail(response: ArrivalNoticeDetailBean?) {
        response?.let { it ->
            getList().addAll(it.inventory ?: arrayListOf())
            val photoList = arrayListOf<String>()
            if (it.recordImg.formatString().length > 0) {
                photoList.addAll(it.recordImg.formatString().split(","))
            }
            if (photoList.isEmpty()) {
                tv_empty_photo.viewShow()
            }
            snpl_arrival_photo.data = photoList
            tv_expire_value.text = it.batchRemark.formatString()
        }
        rvUtils.adapter.notifyDataSetChanged()
    }

    /*******************BGASortableNinePhotoLayout.Delegate*************************/
    override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: ArrayList<String>?) {

    }

    override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: ArrayList<String>?) {

    }

    override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>?) {

    }

    override fun onClickNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                                      view: View?, position: Int, model: String?, models: ArrayList<String>) {
        val context: Context = getActivity()
        // Sets a shared static flag before launching, so the gallery opens with long-press save
        // turned off.
        ImageGalleryActivity.longPressSave = false
        val intent = Intent(context, ImageGalleryActivity::class.java)
        // Sends the whole photo list with the tapped index, so the gallery starts at the image the
        // user touched.
        intent.putExtra("MEDIA_BEANS", models)
        intent.putExtra("index", position)
        context.startActivity(intent)
    }

    override fun showError(errMsg: String?) {
        // Presenter error messages only show a toast; the retry state comes solely from the
        // event-bus path in initView.
        errMsg.toastDefault()
    }

    /** Hands the activity to the retry listener kept outside it. */
    class Refresh(val activity: ArrivalNoticeDetailActivity)
}
