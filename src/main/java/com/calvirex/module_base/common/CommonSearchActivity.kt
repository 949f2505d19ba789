/*
 * Abstract search screen whose presenter is built reflectively from its second generic type
 * argument. onCreate creates and attaches the presenter before calling super.onCreate. The results
 * list is bound once to the recycler, with rows handed to bindItem. In the search field, clearing
 * the text empties results and shows the no-data state. Submitting empty text shows a toast and
 * refocuses the field after 200 ms. Any other text goes to onSearch, where subclasses fill results
 * and notify the adapter.
 */
package com.calvirex.module_base.common

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.onDebouncedClick as singleClick
import app.immersion.ImmersionUtils
import app.model.FocusRequester
import app.storage.RecyclerHelper
import app.util.AppUtils.doSearch
import app.util.AppUtils.getGenericInstance
import app.util.AppUtils.showToastDefault
import com.calvirex.module_base.R
import com.calvirex.module_base.base.BaseMvpPresenter
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.views.ClearBtnEditText
import com.calvirex.module_base.views.EmptyLayout
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import me.jessyan.autosize.AutoSizeCompat

abstract class CommonSearchActivity<V : BaseMvpView, P : BaseMvpPresenter<V>, T> :
    NormalActivity() {
    lateinit var presenter: P
    /**
     * A val bound once to the adapter, so subclasses must change it in place, never replace it.
     */
    val results = ArrayList<T>()

    override fun getLayoutId(): Int = R.layout.activity_common_search

    override fun initView(rootView: View) {
        // Devices that cannot show dark status bar icons get a fullscreen window instead.
        if (!ImmersionUtils.isStatusBarDarkSupported()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            setStatusBarDark()
        }
        findViewById<TextView>(R.id.tv_search_cancle).singleClick(action = {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })

        mRVUtils = RecyclerHelper(findViewById<RecyclerView>(R.id.rv_search_list)).apply {
            bindAdapter(
                results,
                object : RecyclerHelper.ItemBinder {
                    override fun bind(holder: EasyRVHolder, position: Int) {
                        bindItem(holder, position)
                    }

                },
                SingleCellType, getItemLayoutId()
            )
        }

        findViewById<ClearBtnEditText>(R.id.et_top_search).run {
            this.editText.doSearch(this@CommonSearchActivity, onTextChanged = {
                if (it.isEmpty()) {
                    // Safe call: the lookup may return null, and then only the results are
                    // cleared.
                    this@CommonSearchActivity.findViewById<EmptyLayout>(R.id.empty_view)?.setErrorType(EmptyLayout.STATE_NO_DATA)
                    results.clear()
                    // Notifying after clearing stops the recycler from showing stale rows.
                    mRVUtils.adapter!!.notifyDataSetChanged()
                }
            }, onKeyEvent = {
                if (it.isEmpty()) {
                    showToastDefault(this@CommonSearchActivity, "搜索内容不可为空")
                    this@CommonSearchActivity.findViewById<ClearBtnEditText>(R.id.et_top_search).editText.run {
                        // Refocusing is posted after 200 ms rather than done at once, while the
                        // field still handles the key event.
                        this.postDelayed(FocusRequester(this), 200)
                    }
                } else {
                    //执行搜索
                    onSearch(it)
                }
            })
        }
    }

    abstract fun onSearch(key: String)

    lateinit var mRVUtils: RecyclerHelper

    /**
     * Each call reapplies AutoSize's global density conversion before returning resources, so
     * lookups use the adapted density.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Index 1 picks P from <V, P, T>. A null result throws here.
        presenter = this.getGenericInstance(1)!!
        // Unchecked cast: the subclass must implement V, or attaching fails.
        presenter.attchView(this as V)
        // The presenter is set before super.onCreate, so it is ready for anything that runs during
        // base creation.
        super.onCreate(savedInstanceState)
    }

    object SingleCellType : RecyclerHelper.LayoutTypeResolver {
        override fun setMultiCellView(position: Int): Int {
            return 0
        }
    }

    abstract fun bindItem(holder: EasyRVHolder, position: Int)

    abstract fun getItemLayoutId(): Int
}
