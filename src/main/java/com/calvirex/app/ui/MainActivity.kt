/*
 * Builds the main screen's bottom tab bar and ViewPager from cached permissions. initView adds one
 * tab for each permission found among home, information and mine. Each tab gets icons and a
 * fragment from routed services, and then the tab layout and pager are wired so that swipes move
 * the selected tab. Resources are scaled through AutoSize on every access, and Glide memory is
 * trimmed under memory pressure. Exiting needs two back presses within clickTime.
 */
package com.calvirex.app.ui

import com.calvirex.app.R
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.base.BaseFragmentAdapter
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.bean.PermissionBean
import com.calvirex.module_base.bean.TabEntity
import com.calvirex.module_base.helper.Permissions
import kotlinx.android.synthetic.main.activity_main.*
import app.cache.CacheStore
import app.fragment.DefaultFragmentSupplier
import app.fragment.FragmentSupplier
import app.fragment.TabFragmentSupplier
import app.privacy.MainTabListener
import app.util.AppUtils.formatString
import app.immersion.ImmersionUtils
import app.router.RouteRequest
import com.flyco.tablayout.listener.CustomTabEntity as TabItem
import common.util.ViewUtils
import app.widget.kit.status.StatusBarUtils
import me.jessyan.autosize.AutoSizeCompat

class MainActivity : NormalActivity() {

    // 未缓存权限时跳转登录页并返回空列表
    private val permissionList by lazy {
        // Evaluated once, on first use in initView. NEW_TASK is added because the request is built
        // on the application context, not on this activity.
        if (CacheStore.permissions.value == null) {
            val request = RouteRequest(BaseApplication.getAppContext(), "/login")
            request.setRequestCode(2)
            request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ViewUtils.startRoute(request)
            ArrayList<PermissionBean>()
        } else {
            CacheStore.permissions.value!! as ArrayList<PermissionBean>
        }
    }

    /**
     * Holds pairs of permission code and display name. Index i here and in both icon lists
     * describes the same tab, because all three are appended together.
     */
    lateinit var mTitles: ArrayList<Pair<String, String>>
    private val mIconUnselectIds = ArrayList<Int>()
    private val mIconSelectIds = ArrayList<Int>()
    private val tabEntities = ArrayList<TabItem>()
    private val fragments: ArrayList<Fragment> = arrayListOf()

    /**
     * Runs AutoSize's global density conversion on every call, so whatever reads these resources
     * gets the adapted density.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView(rootView: View) {

        // takeIf yields this only when hasPendingTask is already true, so let runs only to set it
        // from false to true. onBackKeyPressed relies on this flag.
        takeIf { hasPendingTask } ?: let { hasPendingTask = true }

        // 设置状态栏深色字体
        when {
            // When dark status-bar font is supported, StatusBarUtils light mode is used. Otherwise
            // the immersionBar params are set and applied with init.
            ImmersionUtils.isSupportStatusBarDarkFont() -> StatusBarUtils.setLightMode(this)
            else -> {
                val bar = immersionBar
                bar.barParams.statusBarDarkFont = true
                bar.init()
            }
        }

        topbar.setTitle("首页")
        mTitles = ArrayList()

        // 这里进行内容菜单的权限调控
        permissionList.find { it.code == Permissions.HOME.code }?.let {
            mTitles.add(
                formatString(Permissions.HOME.code) to formatString(
                    it.name
                )
            )
            mIconUnselectIds.add(R.mipmap.tab_home_unselect)
            mIconSelectIds.add(R.mipmap.tab_home_selected)
        }

        permissionList.find { it.code == Permissions.APP_INFOMATION.code }?.let {
            mTitles.add(
                formatString(Permissions.APP_INFOMATION.code) to formatString(
                    it.name
                )
            )
            mIconUnselectIds.add(R.mipmap.tab_infomation_unselect)
            mIconSelectIds.add(R.mipmap.tab_infomation_select)
        }

        permissionList.find { it.code == Permissions.MINE.code }?.let {
            mTitles.add(
                Permissions.MINE.code to formatString(
                    it.name
                )
            )
            mIconUnselectIds.add(R.mipmap.tab_me_unselect)
            mIconSelectIds.add(R.mipmap.tab_me_select)
        }

        // 底部导航上进行组件依赖调控
        val video = ViewUtils.findService(TabFragmentSupplier::class.java, "/information_list")
        val mine = ViewUtils.findService(DefaultFragmentSupplier::class.java, "/mine_fragment")
        val main = ViewUtils.findService(FragmentSupplier::class.java, "/home_fragment")


        // For example, permissions for home and mine only give two titles, two tab entities and
        // two fragments in that order. Fragments are added only when the home supplier exists.
        mTitles.forEachIndexed { index, pair ->

            tabEntities.add(
                TabEntity(
                    pair.second,
                    mIconSelectIds[index],
                    mIconUnselectIds[index]
                )
            )

            if (main != null) {
                when (pair.first) {
                    Permissions.HOME.code -> fragments.add(main.getFragment())
                    Permissions.APP_INFOMATION.code ->
                        fragments.add(video!!.getFragment())
                    Permissions.MINE.code ->
                        fragments.add(mine!!.getFragment())
                }
            }
        }


        // With no permitted tabs, neither the tab bar nor the pager is configured.
        if (tabEntities.isEmpty()) return

        // 设置主页面底部导航
        tl_2.setTabData(tabEntities)

        // Tab data has already been set at this point, so without the home supplier the bar shows
        // tabs but the pager gets no adapter.
        main ?: let {
            toast("单独运行main组件,无法获取fragment组件实例")
            return
        }

        // Page titles are the display names, in the same order as the fragments.
        vp_2.adapter = BaseFragmentAdapter(
            supportFragmentManager, fragments, mTitles.map { it.second }.toTypedArray(), 1
        )

        tl_2.setOnTabSelectListener(MainTabListener(this))

        vp_2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps the highlighted tab in step with swipes. Tab taps go to MainTabListener.
            override fun onPageSelected(position: Int) {
                tl_2.currentTab = position
            }
        })
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // At TRIM_MEMORY_UI_HIDDEN, Glide's memory cache is cleared completely. Every level, this
        // one included, is also passed on to trimMemory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackKeyPressed() {
        var doubleClick = false
        // Exit needs two presses within clickTime. With 2000 ms, presses at 0 and 1500 exit.
        // At 2500 the app toasts again and 2500 becomes the new reference time.
        if (hasPendingTask) {
            // hasPendingTask is set in initView, so before that point every press only shows the
            // toast.
            val currentTime = System.currentTimeMillis()
            doubleClick = currentTime - lastClickTime <= clickTime
            if (!doubleClick) lastClickTime = currentTime
        } else doubleClick = false

        if (doubleClick) {// 直接退出App
            // The other activities tracked by AppManager are finished first, then this one, with a
            // custom exit transition.
            AppManager.finishActivitiesExcept(MainActivity::class.java)
            finish()
            overridePendingTransition(2130771981, 2130772049)
        } else {
            toast("再按一次返回键退出小蜜蜂")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
