/*
 * Abstract base for MVP screens that show one list under a top bar with pull-to-refresh. initView
 * sets up the screen in a fixed order: subclass top bar setup, back button, then an empty mList.
 * Next come the refresh and recycler hooks, then an adapter bound to mList that sends each row to
 * bindItem. loadData runs last, so subclasses fill the list only after the list and adapter exist.
 */
package com.calvirex.module_base.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.storage.DebouncedClickListener
import app.storage.RecyclerHelper
import app.util.AppUtils.showToastDefault
import com.calvirex.module_base.R
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.base.BaseMvpPresenter
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.views.EmptyLayout
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

abstract class CommonRecyclerViewActivity<V : BaseMvpView, P : BaseMvpPresenter<V>, T> :
    BaseMvpActivity<V, P>() {

    lateinit var mList: ArrayList<T>

    override fun getLayoutId(): Int = R.layout.activity_common_recyclerview
    override fun initView(rootView: View) {
        setStatusBarDark()
        val mTopBar = findViewById<QMUITopBar>(R.id.top_bar)
        // Runs before the back button is added, so the subclass sets the title and right-side
        // buttons first.
        setupTopBar(mTopBar)
        val ivBack = mTopBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        ivBack.setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })

        // getList before initView throws UninitializedPropertyAccessException. Subclasses change
        // this same instance because the adapter keeps it.
        mList = ArrayList()
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The extension hooks default to no-ops and run before the adapter is bound, so they can
        // set layout managers or listeners first.
        refreshLayout.initRefreshLayout()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.initRecyclerView()
        rvUtils = RecyclerHelper(findViewById<RecyclerView>(R.id.recyclerView))
        rvUtils.bindAdapter(
            mList,
            object : RecyclerHelper.ItemBinder {
                override fun bind(holder: EasyRVHolder, position: Int) {
                    bindItem(holder, position)
                }

            },
            SingleCellType, getItemLayoutId()
        )

        // Called last, once mList and the adapter are ready for results.
        loadData()
    }

    open fun RecyclerView.initRecyclerView() {}

    open fun SmartRefreshLayout.initRefreshLayout() {}

    abstract fun loadData()

    /**
     * Presenter errors appear as a default toast; a subclass can override this to show them in the
     * empty layout.
     */
    override fun showError(errMsg: String?) {
        showToastDefault(this, errMsg)
    }

    object SingleCellType : RecyclerHelper.LayoutTypeResolver {
        override fun setMultiCellView(position: Int): Int {
            return 0
        }
    }

    fun getList(): ArrayList<T> {
        return mList
    }

    /**
     * Looked up on each call, with no cached reference.
     */
    fun getEmptyLayout(): EmptyLayout {
        return findViewById(R.id.empty_view)
    }

    fun getTopBar(): QMUITopBar {
        return findViewById<QMUITopBar>(R.id.top_bar)
    }


    abstract fun bindItem(holder: EasyRVHolder, position: Int)

    abstract fun getItemLayoutId(): Int

    abstract fun setupTopBar(mTopBar: QMUITopBar)
}
