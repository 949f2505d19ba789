/*
 * Shows a project's drawings as an image grid with an explanation text, loaded through the
 * presenter for the order and project ids passed in the intent. Results come back through
 * getDrawingDetail or showError. These switch the empty view to a no-data state, or to a
 * connection-failed state whose retry repeats the request. An app-wide REQUEST_ERROR event also
 * triggers the failed state while this screen is in front. Tapping an image opens the gallery at
 * that position, and adding, deleting or reordering images does nothing.
 */
package com.calvirex.module_project.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.storage.DebouncedClickListener
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.DrawingDetailBean
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ProjectDrawingsContract
import com.calvirex.module_project.mvp.presenter.ProjectDrawingsPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar

class ProjectDrawingsActivity :
    BaseMvpActivity<ProjectDrawingsContract.View, ProjectDrawingsPresenter>(),
    ProjectDrawingsContract.View,
    BGASortableNinePhotoLayout.Delegate {

    /**
     * Ids are read from the launching intent once, on first access; onNewIntent neither calls
     * setIntent nor resets these, so a later request still uses the original ids.
     */
    private val projectIdLazy by lazy {
        formatString(intent.getStringExtra("EXTRA_PROJECT_ID"))
    }

    private val orderIdLazy by lazy {
        formatString(intent.getStringExtra("EXTRA_ORDER_ID"))
    }

    override val projectId: String get() {
        return projectIdLazy
    }

    override val orderId: String get() {
        return orderIdLazy
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_project_drawings
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("项目图纸")
        val ivLeftBack = topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        ivLeftBack.setOnClickListener (DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_project_drawings)
            .apply {
                setDelegate(this@ProjectDrawingsActivity)
            }

        mPresenter?.requestDrawingDetail()

        LiveEventBus.get("REQUEST_ERROR", Int::class.java)
            .observe(this, Observer {
                // The event is app-wide, so it is ignored while another activity covers this one.
                if (this@ProjectDrawingsActivity.isCoveredByAnotherActivity()) {
                    return@Observer
                }
                findViewById<EmptyLayout>(R.id.empty_view)
                    .run {
                        setErrorType(EmptyLayout.STATE_connect_failed)
                        setRetryListener(View.OnClickListener {
                            mPresenter?.requestDrawingDetail()
                        })
                    }
            })
    }

    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>
    ) {
        val context = mActivity
        // The flag is set on the gallery class rather than passed in the intent, so it stays false
        // for later gallery launches unless something changes it.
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
        models: ArrayList<String>?
    ) {

    }

    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>?
    ) {

    }

    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        fromPosition: Int,
        toPosition: Int,
        models: ArrayList<String>?
    ) {

    }

    override fun getDrawingDetail(response: DrawingDetailBean?) {

        if (response == null) {
            findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_NO_DATA)
            return
        }

        // A null success flag counts as success; only an explicit false shows the no-data state.
        if (response.success != null && !response.success!!) {
            findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_NO_DATA)
            return
        }

        // drawingImages is comma-separated, so "a.jpg,b.jpg" becomes ["a.jpg", "b.jpg"]; when it
        // is null, the grid is given null.
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_project_drawings).setData(response.drawingImages?.split(",")?.toMutableList() as ArrayList<String>?)

        findViewById<TextView>(R.id.tv_drawings_expire).text = formatString(response.drawingExplain)

    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
        findViewById<EmptyLayout>(R.id.empty_view).apply {
            setErrorType(EmptyLayout.STATE_connect_failed)
            setRetryListener(View.OnClickListener {
                mPresenter?.requestDrawingDetail()
            })
        }
    }

    /**
     * Reloads when the activity is brought back with a new intent, using the ids already cached.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mPresenter?.requestDrawingDetail()
    }

    /** Hands the activity to listeners kept outside it. */
    class ProjectDrawingsActivityHost(val activity: ProjectDrawingsActivity)
}
