/*
 * Lists process records for one order and project, each row showing the uploader, the upload time
 * and a photo grid. initView builds the top bar, adds an add-record button when the data type is
 * 0, binds a RecyclerHelper adapter to mList, asks the presenter for the list, and subscribes to
 * two LiveEventBus keys. One key re-requests the list and the other switches the EmptyLayout to
 * its connect-failed state. getOrderId and getProjectId return the intent ids to the contract's
 * caller, and getProcessRecordList takes the results, replaces the contents of mList and redraws
 * the list. Tapping a photo opens ImageGalleryActivity at that index with long-press saving turned
 * off.
 */
package com.calvirex.module_order.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import order.list.listener.ProcessRecordClickListener
import app.storage.RecyclerHelper
import app.storage.DebouncedClickListener
import app.util.click as clickDelay
import app.util.dp2px as dp
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ProcessRecordBean
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ProcessRecordContract
import com.calvirex.module_order.mvp.presenter.ProcessRecordPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.util.AppUtils.viewGone

class ProcessRecordActivity : BaseMvpActivity<ProcessRecordContract.View, ProcessRecordPresenter>(),
    ProcessRecordContract.View, BGASortableNinePhotoLayout.Delegate {

    /**
     * Defaults to 0 when the extra is missing, and 0 is the only value that shows the add-record
     * button.
     */
    private val dataType:Int by lazy {
        intent.getIntExtra("EXTRA_DATA_TYPE",0)
    }
    /**
     * Read lazily through formatString(); the same value goes to the presenter through getOrderId
     * and into the submit form bundle.
     */
    private val extraOrderId:String by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").formatString()
    }
    private val extraProjectId:String by lazy {
        intent.getStringExtra("EXTRA_PROJECT_ID").formatString()
    }

    /**
     * Returns 0 for every position, so every row uses the one layout passed to bindAdapter,
     * item_arrival_list.
     */
    private object DefaultCellTypeProvider : RecyclerHelper.LayoutTypeResolver {
        override fun setMultiCellView(position: Int): Int {
            return 0
        }
    }

    /**
     * Both are lateinit and are set in initView before the first request, so getProcessRecordList
     * must not run before initView.
     */
    private lateinit var mRVUtils: RecyclerHelper
    private lateinit var mList: ArrayList<ProcessRecordBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_process_record
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar: QMUITopBar = findViewById(R.id.top_bar)
        topBar.setTitle("关键工艺记录")
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            .setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })

        // Only data type 0 gets the right-hand add button; for any other value the top bar has
        // just the title and back button.
        if (dataType ==0){
            val rightParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val addRecord =
                View.inflate(mActivity, R.layout.view_right_add, null)
            // Opens the "/submit_form" route with page type 24 and both ids, so the form is tied
            // to the same order and project as this list.
            addRecord.clickDelay {
                val bundle = Bundle()
                bundle.putInt("EXTRA_PAGE_TYPE", 24)
                bundle.putString("EXTRA_ORDER_ID", extraOrderId)
                bundle.putString("EXTRA_PROJECT_ID", extraProjectId)
                mActivity.startUriWithParams(mActivity, "/submit_form", bundle)
            }
            rightParams.addRule(RelativeLayout.CENTER_VERTICAL)
            // The 16 dp end margin and vertical centering place the button inside the top bar's
            // right edge.
            rightParams.marginEnd = topBar.context.dp(16)
            topBar.addRightView(addRecord, R.id.iv_right_edit, rightParams)
        }

        //初始化适配器
        mList = arrayListOf()
        // Draws a 10 dp gap between rows in the color_f5f6fa color.
        val dividerItemDecoration = HorizontalDividerItemDecoration.Builder(mActivity)
            .b(dp(10))
            .a(R.color.color_f5f6fa)
            .build()
        val rvProcess: RecyclerView = findViewById(R.id.rv_process_list)
        rvProcess.addItemDecoration(dividerItemDecoration)
        mRVUtils = RecyclerHelper(rvProcess)
        // The adapter and the row binder share mList, so any change to mList must be followed by
        // an adapter notify, or mList[pos] can run past the rows shown.
        mRVUtils.bindAdapter<ProcessRecordBean>(mList,
            { easyRVHolder: EasyRVHolder, pos: Int ->
                val data = mList[pos]
                easyRVHolder.itemView.findViewById<TextView>(R.id.tv_item_title).text = "工艺记录"
                // The item layout also carries expiry views; both are hidden because process
                // records have no expiry.
                viewGone(easyRVHolder.itemView.findViewById(R.id.tv_expire_tag))
                viewGone(easyRVHolder.itemView.findViewById(R.id.tv_show_expire))

                val tvDate: TextView = easyRVHolder.itemView.findViewById(R.id.tv_show_date)
                // Builds a single line as uploader name, a 6 dp space, the fixed text, then the
                // formatted create time; each value passes through toStringFormat("-") before it
                // is appended.
                val dateBuilder = SpanUtils.with(tvDate)
                dateBuilder.append(
                    data.createrUserName.toStringFormat("-"))
                    .appendSpace(easyRVHolder.itemView.context.dp(6))
                    .append("上传于")
                    .append(
                        data.createTime?.toCurrData().toStringFormat("-")
                    )
                    .create()

                val ninePhotoLayout: BGASortableNinePhotoLayout = easyRVHolder.itemView.findViewById(R.id.snpl_arrival_photo)
                // Each row's grid reports taps back to this activity, so onClickNinePhotoItem
                // handles photos from every row.
                ninePhotoLayout.setDelegate(this)
                // Rows are recycled, so the grid is reset before addMoreData adds this row's
                // photos; without the reset a reused row would keep another record's images in
                // front of its own.
                ninePhotoLayout.setData(arrayListOf())
                data.processImages?.let {
                    // Splits on commas in the same way as the policy screen, so "x.jpg,y.jpg"
                    // gives two photos and a value with no comma gives one.
                    val photos = if (it.contains(",")) {
                        it.split(",") as ArrayList<String>
                    } else {
                        arrayListOf(it)
                    }
                    val snplArrivalPhoto: BGASortableNinePhotoLayout =
                        easyRVHolder.itemView.findViewById(R.id.snpl_arrival_photo)
                    snplArrivalPhoto.addMoreData(photos)
                }
            }, DefaultCellTypeProvider, R.layout.item_arrival_list)

        //获取列表数据
        presenter?.requestProcessRecordList()

        //动态接收页面刷新
        LiveEventBus.get("PROCESS_RECORD_REFRESH", Int::class.java)
            .observe(this, Observer { integer ->
                //更新列表
                presenter?.requestProcessRecordList()
            })

        //请求失败
        LiveEventBus.get("REQUEST_ERROR", Int::class.java)
            .observe(this, Observer {
                // Each REQUEST_ERROR event puts the empty view into the connect-failed state and
                // attaches a retry listener that holds this activity through ProcessRecordHolder.
                findViewById<EmptyLayout>(R.id.empty_view).apply {
                    setErrorType(EmptyLayout.STATE_connect_failed)
                    setRetryListener(ProcessRecordClickListener(ProcessRecordHolder(this@ProcessRecordActivity)))
                }
            })
    }

    override fun getOrderId(): String {
        return extraOrderId
    }

    /**
     * Clears the list before adding the new results, so a null response leaves the list empty
     * instead of keeping stale rows; the EmptyLayout then gets the same list instance before the
     * full redraw.
     */
    override fun getProcessRecordList(responseInfo: ArrayList<ProcessRecordBean>?) {
        mList.clear()
        responseInfo?.let {
            mList.addAll(it)
        }
        findViewById<EmptyLayout>(R.id.empty_view).setDataList(mList)
        mRVUtils.adapter.notifyDataSetChanged()
    }

    override fun getProjectId(): String {
        return extraProjectId
    }


    override fun showError(errMsg: String?) {
        // Shows the error text as a toast through showToastDefault, including whatever that helper
        // does with a null message.
        errMsg.showToastDefault()
    }

    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: java.util.ArrayList<String>
    ) {
        val context: Context = mActivity
        // Set to false before each launch because the policy screen sets the same static flag to
        // true; without this line the gallery would keep whichever value was written last.
        ImageGalleryActivity.longPressSave = false
        val intent = Intent(context, ImageGalleryActivity::class.java)
        intent.putExtra("MEDIA_BEANS", models)
        intent.putExtra("index", position)
        context.startActivity(intent)
    }

    override fun onClickAddNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        models: java.util.ArrayList<String>?
    ) {
    }

    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: java.util.ArrayList<String>?
    ) {
    }

    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        fromPosition: Int,
        toPosition: Int,
        models: java.util.ArrayList<String>?
    ) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only forwards to the base class; this screen handles no results of its own.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** 重试请求时持有的页面 */
    class ProcessRecordHolder(val activity: ProcessRecordActivity)
}
