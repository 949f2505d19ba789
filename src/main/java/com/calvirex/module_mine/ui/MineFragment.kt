/*
 * Builds the personal profile page: it fills in the avatar, name and phone from cached login data,
 * wires each menu entry to another screen, and shows or hides entries by user type and
 * permissions. Setup in initView runs once per instance. The fragment listens on a global event
 * bus for avatar changes for its whole life, and for info changes only while its lifecycle is
 * active. The forever observer must therefore be removed in onDestroy.
 */
package com.calvirex.module_mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.cache.CacheStore
import app.cache.GlideImageEngine
import app.cache.PermissionUtils
import app.fragment.DefaultFragmentSupplier
import app.util.AppUtils
import com.calvirex.module_base.base.BaseMvpFragment
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.MineContract
import com.calvirex.module_mine.mvp.presenter.MinePresenter
import com.calvirex.module_mine.ui.authentication.AuthenticationActivity
import com.calvirex.module_mine.ui.outsource.OutsourceTeamActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.sankuai.waimai.router.annotation.RouterService
import common.util.ViewUtils

/**
 * Exposed to the router as a service implementing DefaultFragmentSupplier.
 */
@RouterService
class MineFragment : BaseMvpFragment<MineContract.View, MinePresenter>(), MineContract.View,
    DefaultFragmentSupplier {

    /**
     * Runs on each string posted under UPDATE_USER_AVATAR: it creates the shared image engine once
     * with double-checked locking, then draws the string as a 52 dp circle in the avatar view,
     * with the default avatar icon as fallback.
     */
    private val avatarObserver: Observer<String> = Observer<String> {
        if (GlideImageEngine.instance == null) {
            synchronized(GlideImageEngine::class.java) {
                if (GlideImageEngine.instance == null) {
                    GlideImageEngine.instance = GlideImageEngine()
                }
            }
        }
        GlideImageEngine.instance!!.loadCircleImage(
            requireBaseActivity(), it,
            requireView().findViewById<QMUIRadiusImageView>(R.id.riv_user_avatar),
            ViewUtils.dp2px(this, 52), ViewUtils.dp2px(this, 52), R.mipmap.icon_avatar_default
        )
    }

    /**
     * Read from CacheStore on first access and kept for this instance, so later changes to the
     * cache are not seen here.
     */
    private val loginInfoLazy by lazy { CacheStore.loginInfo.get() }
    /**
     * Formatted once, on first access, from the cached token.
     */
    private val tokenLazy by lazy { AppUtils.formatString(this, CacheStore.token.get()) }

    /**
     * Returns a fresh instance, not this one.
     */
    override fun getFragment(): Fragment {
        return MineFragment()
    }

    /**
     * The observer is removed here because observeForever is not tied to the lifecycle and would
     * otherwise keep receiving events and keep this fragment reachable.
     */
    override fun onDestroy() {
        LiveEventBus.get("UPDATE_USER_AVATAR", String::class.java)
            .removeObserver(avatarObserver)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView(view: View) {
        // Skips all setup when viewCreated is already true, so listeners and bus observers are not
        // added twice.
        if (viewCreated) return
        // Same lazy engine creation as in avatarObserver; whichever runs first creates the shared
        // instance.
        if (GlideImageEngine.instance == null) {
            synchronized(GlideImageEngine::class.java) {
                if (GlideImageEngine.instance == null) {
                    GlideImageEngine.instance = GlideImageEngine()
                }
            }
        }
        GlideImageEngine.instance!!.loadCircleImage(
            requireBaseActivity(), tokenLazy,
            requireView().findViewById<QMUIRadiusImageView>(R.id.riv_user_avatar),
            ViewUtils.dp2px(this, 52), ViewUtils.dp2px(this, 52), R.mipmap.icon_avatar_default
        )
        // Passes "--" together with a value that is null when no login info is cached.
        requireView().findViewById<TextView>(R.id.tv_user_name).text =
            toStringFormat(getLoginInfo()?.realName, "--")
        requireView().findViewById<TextView>(R.id.tv_user_phone).text =
            toStringFormat(getLoginInfo()?.phone, "--")

        ViewUtils.clickWithDebounce(requireView().findViewById<ImageView>(R.id.iv_mine_setting)) {
            val context = requireBaseActivity()
            context.startActivity(Intent(context, SettingActivity::class.java))
        }

        ViewUtils.clickWithDebounce(requireView().findViewById<RelativeLayout>(R.id.rl_base_info)) {
            // Started for a result with request code 4710, so the result is delivered back to this
            // fragment.
            startActivityForResult(Intent(activity, UserInfoActivity::class.java), 4710)
        }

        // Tapping the call entry dials a fixed number through the base activity.
        requireView().findViewById<FormSingleSelector>(R.id.item_call_dept)
            .setmOnItemClickListener {
                requireBaseActivity().callPhone("055501000000")
            }

        val selectVerify = requireView().findViewById<FormSingleSelector>(R.id.selcect_verify)
        val userInfo = getLoginInfo()
        // Only userType 1 sees the verification entry, and a missing login info hides it.
        if (userInfo?.userType == 1) {
            makeViewVisible(selectVerify)
        } else {
            makeViewGone(selectVerify)
        }
        selectVerify.setmOnItemClickListener {
            requireBaseActivity().startActivity(
                Intent(
                    requireBaseActivity(),
                    AuthenticationActivity::class.java
                )
            )
        }

        val selectCustomer = requireView().findViewById<FormSingleSelector>(R.id.select_customer)
        // Checks for a non-null entry in the permission map by code, unlike the hasPermission
        // checks used for the entries below.
        val customerBoo =
            PermissionUtils.getPermissionMap()[Permissions.CUSTOMER.code] != null
        if (customerBoo) {
            makeViewVisible(selectCustomer)
        } else {
            makeViewGone(selectCustomer)
        }
        selectCustomer.setmOnItemClickListener {
            requireBaseActivity().startUri(requireBaseActivity(), "/customer_list")
        }

        // Unlike the entries around it, card management gets no visibility check here.
        requireView().findViewById<FormSingleSelector>(R.id.select_vcard_manage)
            .setmOnItemClickListener {
                requireBaseActivity().startActivity(
                    Intent(
                        requireBaseActivity(),
                        VCardManageActivity::class.java
                    )
                )
            }

        val selectTeam = requireView().findViewById<FormSingleSelector>(R.id.select_team)
        // The team, outsourcing and competition record entries follow the same rule: each is
        // visible only when hasPermission grants its matching permission.
        if (PermissionUtils.hasPermission(Permissions.MY_TEAM)) {
            makeViewVisible(selectTeam)
        } else {
            makeViewGone(selectTeam)
        }
        selectTeam.setmOnItemClickListener {
            requireBaseActivity().startActivity(
                Intent(
                    requireBaseActivity(),
                    TeamListActivity::class.java
                )
            )
        }

        val selectOutSource = requireView().findViewById<FormSingleSelector>(R.id.select_out_source)
        if (PermissionUtils.hasPermission(Permissions.OUTSOURCING_LIST)) {
            makeViewVisible(selectOutSource)
        } else {
            makeViewGone(selectOutSource)
        }
        selectOutSource.setmOnItemClickListener {
            requireBaseActivity().startActivity(
                Intent(
                    requireBaseActivity(),
                    OutsourceTeamActivity::class.java
                )
            )
        }

        val selectCompetitionRecord = requireView().findViewById<FormSingleSelector>(R.id.select_competition_record)
        if (PermissionUtils.hasPermission(Permissions.COMPETITION_RECORD_LIST)) {
            makeViewVisible(selectCompetitionRecord)
        } else {
            makeViewGone(selectCompetitionRecord)
        }
        selectCompetitionRecord.setmOnItemClickListener {
            val bundle = Bundle()
            bundle.putInt("EXTRA_PAGE_TYPE", 1)
            requireBaseActivity().startUri(requireBaseActivity(), "/competition_record")
        }

        // Observed forever so avatar updates arrive even while the fragment is stopped; this is
        // paired with the removal in onDestroy.
        LiveEventBus.get("UPDATE_USER_AVATAR", String::class.java)
            .observeForever(avatarObserver)
        // Bound to this fragment's lifecycle, so it is dropped automatically; it refreshes the
        // name from getLoginInfo.
        LiveEventBus.get("UPDATE_INFO_BEAN", Int::class.java).observe(this, Observer {
            requireView().findViewById<TextView>(R.id.tv_user_name).text =
                toStringFormat(getLoginInfo()?.realName, "--")
        })

    }

    override fun showError(errMsg: String?) {

    }

    /**
     * Returns the value cached in loginInfoLazy at first access.
     */
    private fun getLoginInfo(): LoginInfoBean? {
        return loginInfoLazy
    }

}
