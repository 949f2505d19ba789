package com.calvirex.module_project.ui.purchase

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import b.u.a.g
import b.u.a.i
import b.u.a.j_2
import b.u.a.k_2

import base.common.util.ext.formatString
import base.common.util.ext.showToastDefault
import base.common.util.ext.toSafeInt
import base.common.util.ext.toStringFormatWrap
import base.view.ext.click
import base.view.ext.dp2px
import base.view.ext.getDimen

import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.BaseMvpPresenter
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.bean.PurchaseMaterialBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_project.R
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeMenuLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

import kotlinx.android.synthetic.main.activity_purchase_apply.*
import kotlinx.android.synthetic.main.item_parchase_apply.view.*

open class PurchaseApplyActivity<V : BaseMvpView, P : BaseMvpPresenter<V>, T : Any?> : CommonRecyclerViewActivity<V, P, T>() {
    // Read lazily on first access; a missing extra goes through formatString like the others.
    open val purchaseId by lazy {
        formatString(intent.getStringExtra("EXTRA_PURCHASE_ID"))
    }

    val orderId by lazy {
        formatString(intent.getStringExtra("EXTRA_ORDER_ID"))
    }

    open val projectId by lazy {
        formatString(intent.getStringExtra("EXTRA_PROJECT_ID"))
    }

    override val rCLayoutId: Int
        get() = R.layout.item_parchase_apply

    override fun getLayoutId() = R.layout.activity_purchase_apply

    override fun QMUITopBar.initTitleText() {
    }

    // The swipe menu creator and click listener are attached before the base class setup runs.
    override fun initView(rootView: View) {
        recyclerView.setOnItemMenuClickListener(menuItemClickListener)
        recyclerView.setSwipeMenuCreator(menuCreator)

        super.initView(rootView)
        setNormalFilterLength(et_input_expire, 200)
        iv_purchase_add.click {
            val context = getActivity()
            context.startActivity(Intent(context, AddPurchaseActivity::class.java))
        }

        // orderId and projectId are forwarded under the same extra keys they were received with.
        iv_purchase_chose.click {
            val context = getActivity()
            context.startActivity(
                Intent(context, ChosePurchaseActivity::class.java)
                    .putExtra("EXTRA_ORDER_ID", orderId)
                    .putExtra("EXTRA_PROJECT_ID", projectId)
            )
        }
    }

    // Every row gets the same single right-side action, 70dp wide; viewType is not read.
    private val menuCreator = object : k_2 {
        override fun a(leftMenu: i, rightMenu: i, viewType: Int) {
            val width = this@PurchaseApplyActivity.dp2px(70)
            val deleteItem = SwipeMenuItem(this@PurchaseApplyActivity)
            deleteItem.b = ContextCompat.getDrawable(deleteItem.a,
                R.drawable.bg_f85956
            )
            deleteItem.d = ("删除")
            deleteItem.f = 14
            deleteItem.e = ColorStateList.valueOf(color(getActivity(),R.color.color_white))
            deleteItem.g = width
            deleteItem.h = -1
            rightMenu.c.add(deleteItem)  // 添加到右侧菜单
        }
    }

    private val menuItemClickListener: g = object : g {
        override fun a(menuBridge: j_2, position: Int) {
            // 先关闭被点击Item的菜单
            val view = menuBridge.a as SwipeMenuLayout  // 根据菜单得到被点击的Item。
            view.e(view.e)
            getAdapterHelper().apply {
                // The size is read before removal so the notified range covers every row the list
                // had, letting all remaining rows rebind at their new positions.
                val oldSize = this@PurchaseApplyActivity.getList().size
                adapter.remove(position)
                adapter.notifyItemRangeRemoved(0, oldSize)
            }
            showToastDefault("删除成功")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, position: Int) {
        // The list must hold only PurchaseMaterialBean items or this cast throws.
        val item = getList()[position] as PurchaseMaterialBean
        holder.apply {
            itemView.apply {
                // Each scroll change sets this row's background to color_f85956 or transparent
                // depending on the layout's state; itemView must be a SwipeMenuLayout or the cast
                // throws.
                viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                    override fun onScrollChanged() {
                        if ((this@apply as SwipeMenuLayout).b()) {
                            this@apply.background = drawable(getActivity(), R.color.color_f85956)
                        } else {
                            this@apply.background = drawable(getActivity(), R.color.transparent)
                        }
                    }
                })
                tv_left_detail.apply {
                    val spanUtils = SpanUtils(this)
                    spanUtils.f(formatString(item.brand))
                    spanUtils.f(formatString(item.materialDataName))
                    spanUtils.a(formatString(item.materialModel))
                    spanUtils.d = color(getActivity(),R.color.color_657083)
                    spanUtils.i()
                }
                // applyAmount wins unless it is null or empty, then fieldValueAmount is used;
                // unparsable text counts as 0. Example: applyAmount null, fieldValueAmount "5"
                // gives a count of 5.
                tv_right_num.text = "发货数量  x${toStringFormatWrap(if (item.applyAmount.isNullOrEmpty()) toSafeInt(item.fieldValueAmount, 0) else toSafeInt(item.applyAmount, 0))}"
                // The remark line is hidden rather than left showing an empty label.
                if (formatString(item.remark).isNotEmpty()) {
                    viewShow(tv_bottom_expire)
                    tv_bottom_expire.text = "备注：${formatString(item.remark)}"
                } else {
                    viewGone(tv_bottom_expire)
                }
            }
        }
    }

    // The transparent divider only adds spacing between rows.
    override fun RecyclerView.initRecyclerView() {
        val builder = HorizontalDividerItemDecoration.Builder(getActivity())
        builder.b(getDimen(10))
        builder.a(R.color.transparent)
        addItemDecoration(HorizontalDividerItemDecoration(builder))
    }

    override fun loadData() {
    }
}
