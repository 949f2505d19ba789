/*
 * Displays images taken from one intent extra, a comma-separated string, in a nine-photo grid with
 * an EmptyLayout next to it. initView sets up the top bar and its back button, makes this activity
 * the grid's delegate, then splits the extra and gives the resulting list to both views. Tapping a
 * photo opens ImageGalleryActivity on the whole list at the tapped index; the other grid callbacks
 * and showError do nothing.
 */
package com.calvirex.module_order.ui.list

import android.content.Context
import android.content.Intent
import android.view.View
import app.storage.DebouncedClickListener
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.PolicyInfoContract
import com.calvirex.module_order.mvp.presenter.PolicyInfoPresenter
import com.qmuiteam.qmui.widget.QMUITopBar

class PolicyInfoActivity : BaseMvpActivity<PolicyInfoContract.View, PolicyInfoPresenter>(),
    PolicyInfoContract.View, BGASortableNinePhotoLayout.Delegate {

    /**
     * Read lazily on first access and null when the extra is absent; in that case initView leaves
     * both the grid and the EmptyLayout without data.
     */
    private val policysInfo: String? by lazy {
        intent.getStringExtra("EXTRA_POLICYS_INFO")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_policy_info
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar: QMUITopBar = findViewById(R.id.top_bar)
        topBar.setTitle("保单证明")
        // The back action calls finish and then overridePendingTransition, which must come after
        // finish so the still and slide-out-right animations replace the default exit transition.
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            .setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })

        val policyPhoto:BGASortableNinePhotoLayout = findViewById(R.id.snpl_policy_photo)
        policyPhoto.setDelegate(this)

        policysInfo?.let {
            // A string with commas gives one entry per part, so "a.jpg,b.jpg" becomes two items; a
            // string with no comma becomes a one-item list.
            val policyLists =
                if (it.contains(",")) {
                    it.split(",") as java.util.ArrayList<String>
                } else {
                    arrayListOf(it)
                }
            val emptyLayout: EmptyLayout = findViewById(R.id.empty_view)
            // The same list instance goes to both the EmptyLayout and the grid, so both show the
            // same entries.
            emptyLayout.setDataList(policyLists)

            val snplPolicyPhoto: BGASortableNinePhotoLayout = findViewById(R.id.snpl_policy_photo)
            snplPolicyPhoto.data = policyLists
        }


    }


    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: java.util.ArrayList<String>
    ) {
        val context: Context = mActivity
        // longPressSave is a static field on the gallery, so it is set just before every launch;
        // the last screen to open the gallery decides its value, and here it is true.
        ImageGalleryActivity.longPressSave = true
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


    override fun showError(errMsg: String?) {

    }



}
