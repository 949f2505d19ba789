/*
 * Shows an order's arrival sign-off records: the order id and status come from the launching
 * intent, the presenter loads the list, and each row shows the uploader, upload time, remark and a
 * nine-cell photo grid. initView must run first because it creates mList and mRVUtils, and
 * getArrivalRecordList later fills and refreshes both. The list reloads at start, on retry after a
 * REQUEST_ERROR event, and when a result with request code 4393 comes back OK. Tapping a photo
 * opens the gallery at that image.
 */
package com.calvirex.module_order.ui.list

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.storage.DebouncedClickListener
import app.storage.RecyclerHelper
import common.util.ViewUtils
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ArrivalRecordListBean
import com.calvirex.module_base.bean.OrderStatusEnum
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ArrivalRecordContract
import com.calvirex.module_order.mvp.presenter.ArrivalRecordPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class ArrivalRecordActivity : BaseMvpActivity<ArrivalRecordContract.View, ArrivalRecordPresenter>(), ArrivalRecordContract.View, BGASortableNinePhotoLayout.Delegate {

    /**
     * Read once, on first access; getOrderId and the add button both reuse this value.
     */
    private val orderIdLazy = lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() }
    /**
     * Defaults to 0 when the intent carries no status extra; it is only compared against
     * OrderStatusEnum.UN_EVALUATE.code to decide whether the add button appears.
     */
    private val orderStatusLazy = lazy {
        intent.getIntExtra("EXTRA_ORDER_STAUTS", 0)
    }

    private lateinit var mList: ArrayList<ArrivalRecordListBean>
    private lateinit var mRVUtils: RecyclerHelper

    override fun getLayoutId() = R.layout.activity_arrival_record

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("到货签收记录")
        val leftImageButton = topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        // Clicks within 200 ms are debounced; the slide-out animation is applied right after
        // finish so the page leaves toward the right.
        leftImageButton.setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })

        // The add button goes into the top bar for every status except UN_EVALUATE; with no status
        // extra, 0 is compared, so the button shows unless that code is 0.
        if (orderStatusLazy.value != OrderStatusEnum.UN_EVALUATE.code) {
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            val addBtn = View.inflate(getActivity(), R.layout.view_right_add, null) as QMUIRoundButton
            addBtn.setOnClickListener(DebouncedClickListener(200L) {
                // 跳转增加到货签收记录
                AddArrivalActivity.start(getActivity(), orderIdLazy.value)
            })
            // Vertically centered, with a 16 dp end margin converted to pixels for this screen's
            // density.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams.setMarginEnd(ViewUtils.dpToPx(topBar.context, 16))
            topBar.addRightView(addBtn, R.id.iv_right_edit, layoutParams)
        }

        // The bind lambda reads this same list instance and getArrivalRecordList refills it, so it
        // is cleared and refilled there rather than reassigned.
        mList = arrayListOf()

        // A 10 dp divider in color_f5f6fa separates the rows.
        findViewById<RecyclerView>(R.id.rv_arrival_list).addItemDecoration(HorizontalDividerItemDecoration.Builder(getActivity()).apply {
            size(ViewUtils.dpToPx(this@ArrivalRecordActivity, 10))
            colorResId(R.color.color_f5f6fa)
        }.build())
        mRVUtils = RecyclerHelper(findViewById(R.id.rv_arrival_list)).apply {
            // Runs for each bound row and looks the record up by position in mList, so the list
            // and the adapter's count must stay in step through notifyDataSetChanged.
            bindAdapter<ArrivalRecordListBean>(mList, { holder, pos ->
                val bean = mList[pos]
                val itemView = holder.itemView
                val dateTv = itemView.findViewById<TextView>(R.id.tv_show_date)
                // Builds one styled line in the date view: the uploader name or "-", a 6 dp gap,
                // the fixed label, then the formatted createTime or "-" when it is null; create()
                // applies the result to dateTv.
                val spanUtils = SpanUtils.with(dateTv)
                spanUtils.append(toStringFormat(bean.createrUserName, "-"))
                spanUtils.appendSpace(ViewUtils.dpToPx(itemView.context, 6))
                spanUtils.append("上传于")
                val sdfDate = bean.createTime?.formatSdf()
                spanUtils.append(toStringFormat(sdfDate, "-"))
                spanUtils.create()
                val expireTv = itemView.findViewById<TextView>(R.id.tv_show_expire)
                expireTv.text = toStringFormat(bean.arrivalRemark, "-")

                // The delegate is set on every bind so photo taps in any row reach
                // onClickNinePhotoItem.
                itemView.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo).setDelegate(this@ArrivalRecordActivity)
                val arrivalFiles = bean.arrivalFiles
                if (arrivalFiles != null) {
                    // A comma-separated value gives one image per entry, e.g. "a.jpg,b.jpg" yields
                    // two; a value with no comma becomes a one-image list.
                    val images = if (arrivalFiles.contains(",")) {
                        arrivalFiles.split(",") as ArrayList<String>
                    } else {
                        arrayListOf(arrivalFiles)
                    }
                    holder.itemView.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo).setData(images)
                } else {
                    holder.itemView.findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo).setData(arrayListOf())
                }
            }, ArrivalViewTypeResolver, R.layout.item_arrival_list)
        }

        // The observer is bound to this activity's lifecycle; any REQUEST_ERROR event, whatever
        // its Int value, switches the empty view to the connection-failed state, with a retry that
        // repeats the list request.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
            findViewById<EmptyLayout>(R.id.empty_view).apply {
                setErrorType(EmptyLayout.STATE_connect_failed)
                setRetryListener { presenter?.requestArrivalRecordList() }
            }
        })

        presenter?.requestArrivalRecordList()
    }

    /**
     * A null response leaves mList empty; EmptyLayout gets the list before the adapter is told to
     * redraw.
     */
    override fun getArrivalRecordList(responseInfo: ArrayList<ArrivalRecordListBean>?) {
        mList.clear()
        responseInfo?.let { mList.addAll(it) }
        findViewById<EmptyLayout>(R.id.empty_view).setDataList(mList)
        mRVUtils.adapter.notifyDataSetChanged()
    }

    override fun getOrderId(): String = orderIdLazy.value

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 4393 reloads the list; other codes and
        // cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                4393 -> {
                    presenter?.requestArrivalRecordList()
                }
            }
        }
    }

    override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: ArrayList<String>?) {

    }

    override fun onClickNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>) {
        // The static flag on ImageGalleryActivity is set before each launch; the gallery gets the
        // whole photo list plus the index of the tapped photo to open at.
        ImageGalleryActivity.longPressSave = false
        val intent = Intent(getActivity(), ImageGalleryActivity::class.java).apply {
            putExtra("MEDIA_BEANS", models)
            putExtra("index", position)
        }
        getActivity().startActivity(intent)
    }

    override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: ArrayList<String>?) {

    }

    override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>?) {

    }

    /** 重试请求时持有的页面 */
    class ArrivalRecordHolder(val activity: ArrivalRecordActivity)
}
