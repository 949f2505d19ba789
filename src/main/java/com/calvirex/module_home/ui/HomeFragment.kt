/*
 * Home screen fragment that shows a notice marquee, a picture banner, message badges and a list of
 * menu entries built from the HOME permission's children. initView builds the top bar, the
 * listeners and the list once. The presenter's getHomePageInfo callback stores the response and
 * posts updateHomeTask to the main looper, which fills the marquee and banner, copies pending
 * counts onto the cached permissions, rebuilds the menu and sets the badges. Becoming visible, or
 * an UPDATE_HOME_BADGE event while resumed, calls refreshHomePage, and that asks the presenter for
 * data only when CacheStore.sessionCount holds 177. Menu cells are bound by the companion
 * functions, which the item binders call.
 */
package com.calvirex.module_home.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheStore
import app.cache.DrawableTarget
import app.cache.GlideImageEngine
import app.cache.PermissionUtils
import app.util.dp2px as dp
import app.util.click as onClick
import app.fragment.FragmentSupplier
import app.home.listener.AddOrderAction
import app.home.listener.AppMessageAction
import app.home.listener.PermissionClickListener
import app.home.listener.PermissionNavigationAction
import app.home.listener.VerifyBackgroundSetter
import app.storage.RecyclerHelper
import app.util.dpToPx
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.calvirex.module_base.base.BaseMvpFragment
import com.calvirex.module_base.bean.HomePageInfoBean
import com.calvirex.module_base.bean.PermissionBean
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_base.views.ListenerNestedScrollView
import com.calvirex.module_base.views.MarqueeView
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.HomeContract
import com.calvirex.module_home.mvp.presenter.HomePresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.sankuai.waimai.router.annotation.RouterService
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import kotlinx.android.synthetic.main.fragment_home.view.*

@RouterService(interfaces = [FragmentSupplier::class])
class HomeFragment : BaseMvpFragment<HomeContract.View, HomePresenter>(), HomeContract.View, FragmentSupplier,
    BGABanner.b<ImageView, String>, BGABanner.d<ImageView, String> {

    // Set by getHomePageInfo just before updateHomeTask is posted, and read by that task.
    private lateinit var homeInfoBean: HomePageInfoBean
    private lateinit var verifyRvHelper: RecyclerHelper
    // Backing list shared with the adapter in verifyRvHelper; refreshMenu changes it in place, so
    // it must stay the same instance after initRecyclerView creates it.
    internal lateinit var homeMenuItems: ArrayList<PermissionBean>
    // Looked up on first access and then kept for the fragment's life; refreshMenu reads its
    // children, whose pendingCount values updateHomeTask has just written.
    private val rootPermission: PermissionBean? by lazy {
        PermissionUtils.findPermissionByCode(Permissions.HOME.code)
    }
    // True when the PLACE_ORDER permission exists; it decides whether the add-order button shows,
    // and refreshMenu keeps that permission out of the menu list.
    private val addOrderEnabled: Boolean by lazy {
        PermissionUtils.findPermissionByCode(Permissions.PLACE_ORDER.code) != null
    }

    // Returns a new instance on every call rather than this one.
    override fun getFragment(): Fragment = HomeFragment()

    override fun showError(errMsg: String?) {
    }

    // A null response becomes an empty HomePageInfoBean, so the posted task always has a bean to
    // read; all view work is posted to the main looper.
    override fun getHomePageInfo(responseInfo: HomePageInfoBean?) {
        CacheStore.sessionCount.save(0)
        this.homeInfoBean = responseInfo ?: HomePageInfoBean()
        mainHandler.post(updateHomeTask)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val updateHomeTask: Runnable = Runnable {
        val homeInfo = homeInfoBean
        val mMarqueeView = requireView().marquee_view as MarqueeView
        mMarqueeView.setContent(homeInfo.noticeText.formatString())
        homeInfo.pictures?.let {
            val imgList = arrayListOf<String>()
            // A pictures value of "a.jpg,b.jpg" yields two banner items, and a value without a
            // comma yields one.
            if (it.contains(",")) {
                imgList.addAll(it.split(","))
            } else {
                imgList.add(it)
            }
            iniBanner(imgList)
        }

        // Counts must be copied onto the cached permissions before refreshMenu, since the menu
        // cells read pendingCount from those same beans; codes matching no permission are skipped
        // and a missing count becomes 0.
        homeInfo.list?.forEach {
            PermissionUtils.findPermissionByCode(it.code.formatString())?.pendingCount =
                it.pendingCount.intOrDefault(0)
        }
        refreshMenu()

        iniPendingCount(homeInfo.messageCount)

    }

    private fun iniBanner(imgList: ArrayList<String>) {
        val bg = requireView().banner as BGABanner
        val layoutResId = cn.bingoogolapple.bgabanner.R.layout.bga_banner_item_image
        // One item view per picture; when g is set and fewer than three views exist, extra views are added
        bg.c = ArrayList()
        for (i in 0 until imgList.size) {
            bg.c.add(bg.a(layoutResId))
        }
        if (bg.g && bg.c.size < 3) {
            bg.b = ArrayList(bg.c)
            bg.b.add(bg.a(layoutResId))
            if (bg.b.size == 2) {
                bg.b.add(bg.a(layoutResId))
            }
        }
        bg.d(bg.c, imgList, imgList)

    }

    // Badge inside the top bar's message view, assigned in initTopBar, so iniPendingCount must not
    // run before initView.
    private lateinit var tvMessageCount: TextView
    private fun iniPendingCount(messageCount: Int?) {
        // Keeps two badges in step, the one in the page layout and the one in the top bar; only a
        // count of exactly 0 hides them, while null leaves them visible.
        requireView().tv_message_count.visibility =
            if (messageCount == 0) View.GONE else View.VISIBLE
        requireView().tv_message_count.text = messageCount.limitTo99()
        tvMessageCount.visibility = if (messageCount == 0) View.GONE else View.VISIBLE
        tvMessageCount.text = messageCount.limitTo99()
    }

    private fun refreshHomePage() {
        // getHomePageInfo saves 0 here, so after a response no further request is made until
        // sessionCount reads 177 again.
        if (CacheStore.sessionCount.value == 177) {
            presenter?.requestHomePageInfo()
        }
    }


    private fun refreshMenu() {
        // When the HOME permission or its children are null, the list is left empty and the
        // adapter is not notified.
        homeMenuItems.clear()
        this.rootPermission?.let { bean ->
            bean.children?.filter {
                val flag = it.code != Permissions.PLACE_ORDER.code
                flag
            }?.let {
                homeMenuItems.addAll(it)
                verifyRvHelper.adapter.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView(view: View) {
        // Order matters: initTopBar assigns tvMessageCount, and initRecyclerView creates
        // homeMenuItems and verifyRvHelper, before refreshMenu or updateHomeTask use them.
        if (viewCreated) return
        initTopBar()
        initListener()
        initRecyclerView()
    }

    private fun initTopBar() {
        val mTopBar = requireView().topbar as QMUITopBar
        // Starts fully transparent; the scroll listener raises its alpha.
        mTopBar.alpha = 0.0f
        mTopBar.setTitle("首页")
        val messageView =
            View.inflate(requireBaseActivity(), R.layout.layout_message_notify, null)
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        messageView.iv_message_icon.setImageResource(R.mipmap.icon_message_black)
        // Taps within 200 ms of the previous accepted tap are dropped.
        messageView.iv_message_icon.setOnClickListener(throttleClick(200L) {
            AppMessageAction.onPerformToAction(this)
        })
        tvMessageCount = messageView.tv_message_count
        mTopBar.addRightView(messageView, R.id.iv_right_btn, params)
    }

    private fun initListener() {
        requireView().iv_message_icon.onClick {
            AppMessageAction.onPerformToAction(this)
        }
        if (addOrderEnabled) makeViewVisible(requireView().iv_add_order) else makeViewGone(requireView().iv_add_order)
        requireView().iv_add_order.onClick {
            AddOrderAction.onPerformToAction(this)
        }

        requireView().scrollView.setListenerOnScrollChanged(object : ListenerNestedScrollView.OnListenerScrollChanged {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // Fade the top bar in and the header out as the page scrolls
                val scrolled: Float = if (t != 0) t + 80.0f else t.toFloat()
                // Any nonzero offset gets 80 added before dividing by the bar height. With a 120
                // px bar, t = 40 gives f = 1 and switches the status bar to light mode, t = 0
                // gives f = 0 and makes it translucent, and at f of 5 or more the status bar is
                // left as it is.
                val f: Float = scrolled / requireView().topbar.height
                requireView().topbar.alpha = f
                requireView().view_top_space.alpha = f
                if (f < 5 && f >= 1) {
                    QMUIStatusBarHelper.setStatusBarLightMode(requireBaseActivity())
                } else if (f == 0f) {
                    QMUIStatusBarHelper.translucent(requireBaseActivity())
                }
                // Scrolling up restores the header to full opacity; scrolling down fades it to 1 -
                // f and stops updating once f reaches 1, so it keeps its last value.
                if (oldt > t) {
                    requireView().rl_top_title.alpha = 1.0f
                    requireView().iv_top_bg.alpha = 1.0f
                } else {
                    if (1 - f > 0) {
                        requireView().rl_top_title.alpha = 1 - f
                        requireView().iv_top_bg.alpha = 1 - f
                    }
                }
            }
        })
    }

    private fun initRecyclerView() {
        requireView().banner.setAdapter(this)
        requireView().banner.outlineProvider = BannerOutlineProvider()
        requireView().banner.clipToOutline = true
        requireView().banner.setDelegate(this)

        // Created here, before bindAdapter, so the adapter and refreshMenu share one list
        // instance.
        this.homeMenuItems = ArrayList()
        val verifyRv = requireView().rv_verify_list as RecyclerView

        val dividerBuilder = HorizontalDividerItemDecoration.Builder(requireBaseActivity())
        dividerBuilder.a(R.color.transparent)
        // Transparent 13 dp dividers act only as spacing between menu cells.
        dividerBuilder.b(dp(13))
        verifyRv.addItemDecoration(HorizontalDividerItemDecoration(dividerBuilder))

        verifyRvHelper = RecyclerHelper(verifyRv)
        verifyRvHelper.apply {
            bindAdapter(homeMenuItems, MenuBinderFactory(this@HomeFragment),
                CellTypeProvider,
                R.layout.item_audit_menu)
        }
        refreshMenu()
        // Observed with this fragment as lifecycle owner; events are acted on only while the
        // fragment is resumed.
        LiveEventBus.get("UPDATE_HOME_BADGE", Int::class.java).observe(this, Observer {
            if (isResumed) refreshHomePage()
        })
    }


    override fun onFragmentVisible() {
        // Each time the fragment becomes visible it scrolls back to the top and may refetch.
        requireView().scrollView.scrollTo(0, 0)
        refreshHomePage()
    }

    override fun onDestroyView() {
        // Drops a pending update so the task cannot call requireView, which throws once the view
        // is gone.
        mainHandler.removeCallbacks(updateHomeTask)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        // The marquee runs only between onResume and onPause.
        requireView().marquee_view.stopMarquee()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().marquee_view.startMarquee()
    }

    // Banner item clicks are ignored
    override fun j(
        banner: BGABanner?, itemView: ImageView?, model: String?, position: Int,
    ) {
    }

    // Loads each banner picture with 6 dp rounded corners, sized to 80 percent of 345 x 146 dp (a
    // dp(345) of 1035 px gives a width of 828), with no disk cache and in RGB_565, and shows
    // app_loading_error if loading fails.
    override fun k(
        banner: BGABanner?, imgIv: ImageView?, imgUrl: String?, position: Int,
    ) {
        imgIv?.let {
            it.scaleType = ImageView.ScaleType.FIT_XY
            val context = requireBaseActivity()
            val url = imgUrl ?: ""
            val width = (dp(345) * 0.8).toInt()
            val height = (dp(146) * 0.8).toInt()
            val errorResId = R.mipmap.app_loading_error
            val optionsResource = RequestOptions.bitmapTransform(RoundedCorners(6.0f.dpToPx())).override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE)
            val builder = Glide.with(context).asDrawable()
            builder.load(url)
            builder.apply(optionsResource).format(DecodeFormat.PREFER_RGB_565).error(errorResId).into(it)
        }


    }

    companion object {
        /**
         * Binds a menu cell in the verify style: it shows the verify container, shows the dot only
         * for a positive pendingCount, and loads the icon at 165 x 70 dp into a DrawableTarget
         * whose VerifyBackgroundSetter receives the result. Clicks on the whole item go to
         * PermissionClickListener.
         */
        @JvmStatic
        fun bindVerifyItem(fragment: HomeFragment, holder: EasyRVHolder, bean: PermissionBean) {
            with(fragment) {
                holder.itemView.findViewById<View>(R.id.rl_verify_container).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.ll_usually_container).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.dot_notify).visibility =
                    if (bean.pendingCount > 0) View.VISIBLE else View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_pending_count).text =
                    bean.pendingCount.formatInt("0")
                holder.itemView.findViewById<TextView>(R.id.tv_verify_title).text = bean.name
                val context = requireBaseActivity()
                val loadListener = VerifyBackgroundSetter(fragment, bean, holder)
                val url = bean.icon.formatString()
                val options = RequestOptions()
                options.diskCacheStrategy(DiskCacheStrategy.NONE)
                options.centerCrop()
                options.override(165.0f.dpToPx(), 70.0f.dpToPx())
                val builder = Glide.with(context).asDrawable()
                builder.load(url)
                builder.apply(options).into(DrawableTarget(loadListener))
                holder.setOnItemViewClickListener(PermissionClickListener(fragment, bean, holder))
            }
        }

        /**
         * Binds the same cell layout in the usual style with the opposite container visible, and
         * routes clicks through PermissionNavigationAction with a 200 ms throttle.
         */
        @JvmStatic
        fun bindUsuallyItem(fragment: HomeFragment, position: Int, holder: EasyRVHolder, bean: PermissionBean) {
            with(fragment) {
                holder.itemView.apply {
                    findViewById<View>(R.id.rl_verify_container).visibility = View.GONE
                    findViewById<View>(R.id.ll_usually_container).visibility = View.VISIBLE
                    findViewById<View>(R.id.dot_notify_count).visibility =
                        if (bean.pendingCount > 0) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_usually_title).text = bean.name
                    GlideImageEngine.instance.loadSmallImage(
                        requireBaseActivity(),
                        bean.icon.formatString(),
                        findViewById<ImageView>(R.id.iv_home_usually),
                        com.calvirex.module_base.R.drawable.picture_image_placeholder
                    )
                }.setOnClickListener(throttleClick(200L, PermissionNavigationAction(fragment, bean)))
            }
        }
    }

}
