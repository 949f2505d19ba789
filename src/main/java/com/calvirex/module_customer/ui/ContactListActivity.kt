/*
 * Shows a company's linked contacts in a swipeable list, in one of two modes read from the
 * launching intent. In selection mode, tapping a contact hands it back over the event bus and
 * closes the screen. In maintenance mode, contacts are added through a customer picker and removed
 * by swiping. Every add or remove sends the presenter the full comma-joined list of ids to keep,
 * and each successful edit reloads the list. The reload lands in getLinkManList, which refills the
 * one list the adapter binder reads, so initView binds the adapter before the first request.
 */
package com.calvirex.module_customer.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.storage.RecyclerHelper
import app.customer.callbacks.LinkManRequestClickListener
import app.core.customer.listener.search.SearchState
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import b.l.a.e
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.bean.LinkManBean
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.ContactListContract
import com.calvirex.module_customer.mvp.presenter.ContactListPresenter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ContactListActivity :
    BaseMvpActivity<ContactListContract.View, ContactListPresenter>(),
    ContactListContract.View {
    /**
     * Falls back to 1 when the extra is absent, which puts the screen in maintenance mode.
     */
    private val pageTypeLazy = lazy{intent.getIntExtra(EXTRA_PAGE_TYPE,1)}
    val pageType: Int by pageTypeLazy

    /**
     * A missing or null extra yields an empty CompanyInfoBean, so later reads of customerId do not
     * hit a null bean.
     */
    private val companyInfoLazy = lazy{intent.getSerializableExtra(EXTRA_COMPANY_INFO) as CompanyInfoBean? ?: CompanyInfoBean()}
    val companyInfo: CompanyInfoBean by companyInfoLazy

    /**
     * Assigned once in initView before the adapter is bound, and later refilled in place, so the
     * binder always reads this same instance.
     */
    lateinit var  linkManList:ArrayList<LinkManBean>

    companion object {
        const val EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE"
        const val EXTRA_COMPANY_INFO = "EXTRA_COMPANY_INFO"

        /**
         * @param ctx
         * @param pageType 跳转的页面的类型 2:联系人选择  其他:联系人维护
         * @param companyInfoBean 公司信息
         */
        @JvmStatic
        fun start(ctx: Context, pageType: Int, companyInfoBean: CompanyInfoBean?){
            // A null company bean can still be put into the intent; the receiving side falls back
            // to an empty bean.
            ctx.startActivity(Intent(ctx, ContactListActivity::class.java).apply {
                putExtra(EXTRA_PAGE_TYPE,pageType)
                putExtra(EXTRA_COMPANY_INFO,companyInfoBean)
            })
        }
    }

    /** 持有联系人页，供重试回调读取 */
    class LinkManRequestHost(val activity: ContactListActivity)

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_list
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun initView(rootView: View) {

        //设置UI
        if (pageType == 2){     //联系人选择
            // Selection mode uses a white background with a dark status bar and shows the tag
            // view.
            findViewById<QMUIWindowInsetLayout>(R.id.qmui_main).setBackgroundResource(R.color.color_white)
            setStatusBarDark()
            val topBar = findViewById<QMUITopBar>(R.id.top_bar)
            topBar.setTitle("联系人")
            findViewById<TextView>(R.id.tv_chose_tag).viewShow()
        }else{  //联系人维护
            // Maintenance mode makes the status bar translucent when dark status-bar fonts are
            // supported; otherwise it hides the bars and goes full screen.
            if (ImmersionBar.isSupportStatusBarDarkFont()){
                findViewById<QMUITopBar>(R.id.top_bar).setBottomDividerAlpha(0)
                QMUIStatusBarHelper.translucent(this)
            }else{
                val immersionBar = immersionBar()
                immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
                immersionBar.fullScreen(true)
                immersionBar.init()
            }
            findViewById<QMUIWindowInsetLayout>(R.id.qmui_main).setBackgroundResource(R.mipmap.bg_construction_top)
            //topbar
            findViewById<QMUITopBar>(R.id.top_bar).setTitle("联系人")
                .setTextColor(this.color(R.color.color_white))
        }

        // Applied again here so both modes end with the divider hidden.
        findViewById<QMUITopBar>(R.id.top_bar).setBottomDividerAlpha(0)
        //topbar左侧按钮
        findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(if (pageType == 2)R.mipmap.icon_left_back else R.mipmap.icon_nav_white, R.id.iv_left_back).setOnClickListener(throttleClick(200L, ContactListClickListener(0,this)))
        //topbar右侧按钮
        if (pageType != 2)findViewById<QMUITopBar>(R.id.top_bar).addRightImageButton(R.mipmap.icon_add_contact,R.id.iv_right_edit).setOnClickListener(throttleClick(200L, ContactListClickListener(1,this)))
        //联系人列表
        linkManList = arrayListOf()
        val dividerBuilder = HorizontalDividerItemDecoration.Builder(this)
        dividerBuilder.a(R.color.color_white)
        dividerBuilder.b(e.S(this, 10))
        findViewById<RecyclerView>(R.id.rv_contact_list).addItemDecoration(HorizontalDividerItemDecoration(dividerBuilder))

        // Swipe-to-delete is only set up in maintenance mode.
        if (pageType != 2){
            //左滑删除按钮
            val mMenuCreate3 = SwipeMenuCreator { _, rightMenu, _ ->
                val deleteItem = SwipeMenuItem(this@ContactListActivity)
                deleteItem.setBackground(ContextCompat.getDrawable(this@ContactListActivity, R.mipmap.icon_contact_delete))
                deleteItem.setWidth(e.S(this@ContactListActivity, 80))
                deleteItem.setHeight(e.S(this@ContactListActivity, 46))
                rightMenu.addMenuItem(deleteItem)
            }
            findViewById<SwipeRecyclerView>(R.id.rv_contact_list).setSwipeMenuCreator(mMenuCreate3)

            //监听左滑删除事件
            findViewById<SwipeRecyclerView>(R.id.rv_contact_list).run {
                // Deletes by sending the ids of every contact whose customerId differs from the
                // swiped one, with edit type 2. For example, with A,B,C, swiping B sends "A,C".
                // The local list is left as is until editSuccess reloads it.
                setOnItemMenuClickListener { menuBridge, i ->
                    menuBridge.closeMenu()
                    presenter?.editLinkMenList(linkManItems().filter { bean -> bean.customerId != (linkManItems())[i].customerId }.let { beans ->
                        val ids = arrayListOf<String>().apply {
                            beans.forEach {
                                add(formatString(it.customerId))
                            }
                        }.joinToString(",")
                        ids
                    }
                        , companyInfo.customerId,2)
                }
            }
        }

        //下拉刷新
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener { refresh ->//刷新联系人信息
            presenter?.requestLinkManList(formatString(companyInfo.customerId))
            (refresh as SmartRefreshLayout).finishRefresh(200)
        })

        // The binder is attached before the first load request, because getLinkManList
        // dereferences the adapter with !! when the response arrives.
        RecyclerHelper(findViewById<SwipeRecyclerView>(R.id.rv_contact_list)).also {
            it.bindAdapter(linkManItems(),
                object : RecyclerHelper.ItemBinder{
                    override fun bind(holder: EasyRVHolder?, position: Int) {
                        val bean = linkManItems()[position]
                        holder!!.itemView.apply {
                            // The cell shows the name on the first line and the phone on the
                            // second, both passed through helpers given "-".
                            findViewById<TextView>(R.id.tv_contact_right).text =
                                StringBuilder()
                                    .append(bean.customerName.toStringFormat("-")).append("\n").append(bean.customerPhone.splitPhone("-")).toString()
                        }

                        // Only selection mode reacts to a tap; in maintenance mode the click does
                        // nothing.
                        holder.itemView.setOnClickListener(throttleClick(200L) {
                            if (pageType == 2){//绑定联系人的逻辑
                                // Closes the search screen and the order module's customer
                                // chooser, then posts the tapped bean itself with belongCompanyId
                                // set to this company.
                                SearchState.preList = 0
                                AppManager.finishActivity(CustomerSearchActivity::class.java)
                                AppManager.finishActivity(Class.forName("com.calvirex.module_order.ui.place.ChoseCustomerActivity"))
                                LiveEventBus
                                            .get("CONTACT_INFO_KEY", LinkManBean::class.java)
                                            .post(bean.apply { belongCompanyId = formatString(companyInfo.customerId) })
                                //关闭当前activity
                                finish()
                                // Uses the same exit animation as the back button.
                                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right)
                            }
                        })
                    }
                }, ContactListCellViewProvider,R.layout.item_contact_list )
            // First load of the list; later loads come from pull-to-refresh and editSuccess.
            presenter?.requestLinkManList(formatString(companyInfo.customerId))
        }
        //选择客户后添加为关联联系人
        LiveEventBus
            .get("CHOSE_COUSTOMER_INFO", CompanyInfoBean::class.java)
            .observe(mActivity, Observer { bean ->
                presenter?.editLinkMenList(getLinkIds().isEmpty().let {
                    // With no current contacts the picked id is sent alone; otherwise it is
                    // appended, for example "A,B" plus C gives "A,B,C". The request uses edit type
                    // 1.
                    if (it){
                        formatString(bean.customerId)
                    }else{
                        "${getLinkIds()},${bean.customerId}"
                    }
                }
                    , companyInfo.customerId,1)
            })
        //错误回调
        LiveEventBus
            .get("REQUEST_ERROR", Int::class.java)
            .observe(this, Observer {
                // Any REQUEST_ERROR event switches the empty view to the connection-failed state
                // and gives it a retry listener holding this activity.
                findViewById<EmptyLayout>(R.id.empty_view).apply {
                    setErrorType(EmptyLayout.STATE_connect_failed)
                    setRetryListener(LinkManRequestClickListener(LinkManRequestHost(this@ContactListActivity)))
                }
            })
    }

    /**
     * Returns the live list, not a copy, so changes through it reach the adapter.
     */
    fun linkManItems(): ArrayList<LinkManBean>{
        return linkManList
    }

    /**
     * Every successful edit, add or delete, marks the result OK and reloads the list; editType is
     * not inspected.
     */
    override fun editSuccess(editType: Int) {
        setResult(Activity.RESULT_OK)
        presenter?.requestLinkManList(formatString(companyInfo.customerId))
    }

    override fun getLinkIds(): String {
        // Joins customerIds in list order and gives an empty string for an empty list, which the
        // add observer checks.
        return linkManList.mapTo(arrayListOf()) { it.customerId }.joinToString(",")
    }

    /**
     * A null response is treated as empty; the empty view shows "no data" only when nothing was
     * added.
     */
    override fun getLinkManList(responseInfo: ArrayList<LinkManBean>?) {
        linkManList.run {
            clear()
            responseInfo?.let {
                addAll(it)
            }
            if (isNullOrEmpty())findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_NO_DATA)
            else findViewById<EmptyLayout>(R.id.empty_view).decrementRetryCount()
            // Needs the adapter bound in initView, or the !! throws.
            findViewById<RecyclerView>(R.id.rv_contact_list).adapter!!.notifyDataSetChanged()
        }
    }

    override fun showError(errMsg: String?) {
        // Errors are only shown as a toast here; the empty view changes only on REQUEST_ERROR
        // events.
        showToastDefault(errMsg)
    }
}
