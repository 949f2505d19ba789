/*
 * Shows a news list under a collapsing header, filled by the presenter, and opens
 * NewsDetailActivity for a tapped row. initView wires the header, binds each row from mList
 * through RecyclerHelper and issues the first request. onFragmentVisible resets the header and
 * scroll, then requests again. Results arrive in getInfomationList, which replaces mList in place,
 * while REQUEST_ERROR events from LiveEventBus put empty_view into a retry state. mList and
 * mRVUtils are lateinit, so initView must run before any visibility or result callback.
 */
package com.calvirex.module_home.ui.information

import com.calvirex.module_base.views.EmptyLayout
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import common.util.ViewUtils as DisplayUtils
import app.util.AppUtils.formatSdf
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap
import app.fragment.TabFragmentSupplier
import app.cache.GlideImageEngine
import app.storage.RecyclerHelper
import app.home.information.InfoListRefreshClick
import app.storage.DebouncedClickListener
import app.widget.kit.status.StatusBarUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.calvirex.module_base.base.BaseMvpFragment
import com.calvirex.module_base.bean.InfomationBean
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.InfomationListContract
import com.calvirex.module_home.mvp.presenter.InfomationListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout
import com.sankuai.waimai.router.annotation.RouterService
import kotlinx.android.synthetic.main.fragment_infomation_list.*
import kotlinx.android.synthetic.main.item_infomation_list.view.*
import app.format.color

@RouterService
class InfomationListFragment
    : BaseMvpFragment<InfomationListContract.View, InfomationListPresenter>(),
    TabFragmentSupplier,
    InfomationListContract.View {

    // Returns a new instance on each call, not this one.
    override fun getFragment(): Fragment {
        return InfomationListFragment()
    }

    // Stays 1 in this class and reaches the presenter through getPageNum, so getInfomationList
    // always takes its first-page branch.
    private var pageNum = 1
    // Every row binding reads this list by position, so it is mutated in place and never
    // reassigned after initView.
    private lateinit var mList: ArrayList<InfomationBean>
    private lateinit var mRVUtils: RecyclerHelper

    override fun getLayoutId(): Int {
        return R.layout.fragment_infomation_list
    }

    override fun initView(view: View) {
        collapsing_topbar_layout.title = "资讯"
        collapsing_topbar_layout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
        // Move the title into the top bar once the header is mostly collapsed
        collapsing_topbar_layout.addOnOffsetUpdateListener(QMUICollapsingTopBarLayout.OnOffsetUpdateListener {
            // Between 0 and 0.3 neither branch runs, so the title stays where it was: after
            // collapsing to 0.5 and easing back to 0.2, it remains in the top bar until the header
            // is fully expanded.
            _, _, fraction ->
            if (fraction > 0.3f) {
                collapsing_topbar_layout.title = ""
                topbar.setTitle("资讯")
                StatusBarUtils.setStatusBarLightMode(requireBaseActivity())
            } else if (fraction == 0f) {
                collapsing_topbar_layout.title = "资讯"
                topbar.setTitle("")
                StatusBarUtils.setStatusBarDarkMode(requireBaseActivity())
            }
            // The background fades linearly, so fraction 0.25 gives alpha 0.75 and a fully
            // collapsed header gives 0.
            iv_top_bg.alpha=(1 - fraction)
        })

        mList = arrayListOf()
        mRVUtils = RecyclerHelper(recyclerView)
        // The MultiCellView lambda returns 0 for every position, so all rows use the single
        // item_infomation_list layout.
        mRVUtils.initAdapter(mList, RecyclerHelper.ItemBinder { holder, pos ->
            val infomation = mList[pos]
            holder.itemView.apply {
                // Shared image engine, created on first use
                val imageEngine = GlideImageEngine.instance
                val activity = requireBaseActivity()
                val coverUrl = this@InfomationListFragment.formatString(infomation.informationCovers)
                val imageWidth = DisplayUtils.dip(context, 345)
                val imageHeight = DisplayUtils.dip(context, 146)
                // Cover is loaded at half the display size and decoded as RGB_565
                val request = Glide.with(activity).asBitmap()
                request.load(coverUrl)
                request.apply(imageEngine.centerCropOptions().placeholder(R.mipmap.icon_news_loading))
                    .override((imageWidth * 0.5).toInt(), (imageHeight * 0.5).toInt())
                    .centerCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(iv_news_img)

                // Each setter styles the text appended just before it: the title line is bold, 17
                // and color_333333, while the date and the view count are 12 and color_8993a4,
                // with a gap of 23 from DisplayUtils.dip between them. create() writes the result
                // into tv_info_detail.
                val spanUtils = SpanUtils.with(tv_info_detail)
                spanUtils.appendLine(this@InfomationListFragment.formatString(infomation.informationTitle))
                spanUtils.setForegroundColor(this@InfomationListFragment.color(requireBaseActivity(), R.color.color_333333))
                spanUtils.setBold()
                spanUtils.setFontSize(17, true)
                spanUtils.append(this@InfomationListFragment.formatSdf(infomation.createTime, "yyyy-MM-dd"))
                spanUtils.setFontSize(12, true)
                spanUtils.setForegroundColor(this@InfomationListFragment.color(requireBaseActivity(), R.color.color_8993a4))
                spanUtils.appendSpace(DisplayUtils.dip(context, 23))
                spanUtils.append(this@InfomationListFragment.toStringFormatWrap(infomation.views) + "人浏览")
                spanUtils.setFontSize(12, true)
                spanUtils.setForegroundColor(this@InfomationListFragment.color(requireBaseActivity(), R.color.color_8993a4))
                spanUtils.create()

                setOnClickListener(DebouncedClickListener(200L) {
                    val ctx = requireBaseActivity()
                    // The id goes under INFOMATION_ID_KEY, which NewsDetailActivity reads lazily
                    // into its infomationId.
                    val infomationId = this@InfomationListFragment.toStringFormatWrap(infomation.informationId)
                    ctx.startActivity(Intent(ctx, NewsDetailActivity::class.java).putExtra(NewsDetailActivity.INFOMATION_ID_KEY, infomationId))
                })
            }
        }, RecyclerHelper.MultiCellView { 0 }, R.layout.item_infomation_list)

        presenter?.requestInfomationList()

        // Tied to viewLifecycleOwner, so the subscription ends with the view. Nothing changes
        // while another activity covers this one, and retry clicks reach this fragment through
        // InfomationListClickHolder.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(viewLifecycleOwner, Observer {
            if (!requireBaseActivity().isCoveredByAnotherActivity()) {
                empty_view.setErrorType(EmptyLayout.STATE_connect_failed)
                empty_view.setRetryListener(InfoListRefreshClick(InfomationListClickHolder(this)))
            }
        })
        
    }

    override fun onFragmentVisible() {
        // Expands the header without animation and scrolls to index 0 before refetching, so a
        // revisited tab starts at the top.
        appbar_layot.setExpanded(true, false)
        mRVUtils.scrollToIndex(0, mList)
        presenter?.requestInfomationList()
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    override fun getPageNum(): Int {
        return pageNum
    }

    override fun getInfomationList(response: ArrayList<InfomationBean>?) {
        // A null response leaves the list empty, which then shows STATE_NO_DATA.
        mList.clear()
        response?.run {
            mList.addAll(this)
        }
        if(pageNum == 1){
            if(mList.isEmpty()){
                empty_view.setErrorType(EmptyLayout.STATE_NO_DATA)
            }else{
                empty_view.decrementRetryCount()
            }
        }
        mRVUtils.adapter.notifyDataSetChanged()
    }

    /** What the retry click needs of this fragment. */
    class InfomationListClickHolder(val fragment: InfomationListFragment)
}
