/*
 * Shows purchase material rows in a swipeable recycler list, where swiping a row reveals a single
 * delete action on its right side. The purchase, order and project IDs are read lazily from the
 * launching intent, and the order and project IDs are passed on to the chooser screen. initView
 * registers the swipe menu creator and click listener first, then calls super.initView, then wires
 * the add and choose buttons. bindItem fills each row from a PurchaseMaterialBean. Deleting a row
 * changes only the adapter and shows a toast, and loadData does nothing in this class.
 */
package com.calvirex.module_project.ui.purchase

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator

import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toSafeInt
import app.util.AppUtils.toStringFormatWrap
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow
import app.util.click
import app.util.dp2px
import app.util.dp2px as getDimen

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
import app.format.color
import app.format.drawable
import app.util.AppUtils.setMaxLength as setNormalFilterLength

open class PurchaseApplyActivity<V : BaseMvpView, P : BaseMvpPresenter<V>, T : Any?> : CommonRecyclerViewActivity<V, P, T>() {
    /**
     * Read on first access, so the intent must already be set by then. The extra may be null and
     * is passed through formatString.
     */
    open val purchaseId by lazy {
        formatString(intent.getStringExtra("EXTRA_PURCHASE_ID"))
    }

    val orderId by lazy {
        formatString(intent.getStringExtra("EXTRA_ORDER_ID"))
    }

    open val projectId by lazy {
        formatString(intent.getStringExtra("EXTRA_PROJECT_ID"))
    }

    override fun getItemLayoutId(): Int
        = R.layout.item_parchase_apply

    override fun getLayoutId() = R.layout.activity_purchase_apply

    /**
     * Leaves the top bar unchanged.
     */
    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
    }

    override fun initView(rootView: View) {
        // SwipeRecyclerView rejects a menu creator or item menu listener once an adapter is set,
        // so both are registered ahead of super.initView.
        recyclerView.setOnItemMenuClickListener(menuItemClickListener)
        recyclerView.setSwipeMenuCreator(menuCreator)

        super.initView(rootView)
        // Caps the et_input_expire field at 200 characters.
        setNormalFilterLength(et_input_expire, 200)
        iv_purchase_add.click {
            val context = getActivity()
            context.startActivity(Intent(context, AddPurchaseActivity::class.java))
        }

        // Only orderId and projectId are forwarded; purchaseId is not.
        iv_purchase_chose.click {
            val context = getActivity()
            context.startActivity(
                Intent(context, ChosePurchaseActivity::class.java)
                    .putExtra("EXTRA_ORDER_ID", orderId)
                    .putExtra("EXTRA_PROJECT_ID", projectId)
            )
        }
    }

    private val menuCreator = object : SwipeMenuCreator {
        // viewType is ignored, so every row gets the same single right-side item and no left-side
        // menu.
        override fun onCreateMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int) {
            // The 70 is converted from dp to pixels.
            val width = this@PurchaseApplyActivity.dp2px(70)
            val deleteItem = SwipeMenuItem(this@PurchaseApplyActivity)
            deleteItem.setBackground(ContextCompat.getDrawable(this@PurchaseApplyActivity,
                R.drawable.bg_f85956
            ))
            deleteItem.setText("删除")
            deleteItem.setTextSize(14)
            deleteItem.setTextColor(color(getActivity(),R.color.color_white))
            deleteItem.setWidth(width)
            // -1 matches ViewGroup.LayoutParams.MATCH_PARENT, so the button fills the row height.
            deleteItem.setHeight(-1)
            rightMenu.addMenuItem(deleteItem)  // 添加到右侧菜单
        }
    }

    private val menuItemClickListener: OnItemMenuClickListener = object : OnItemMenuClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge, position: Int) {
            // 先关闭被点击Item的菜单
            menuBridge.closeMenu()
            rvUtils.apply {
                adapter.remove(position)
                adapter.notifyItemRemoved(position)
                // Rebinds every row after the removed one so their positions stay current. For
                // example, deleting position 1 from 5 rows leaves itemCount 4, so positions 1
                // through 3 (a count of 3) are refreshed.
                adapter.notifyItemRangeChanged(position, adapter.itemCount - position)
            }
            showToastDefault("删除成功")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, position: Int) {
        val item = getList()[position] as PurchaseMaterialBean
        holder.apply {
            itemView.apply {
                // Adds a new scroll listener on each bind. On any scroll in the view tree, it
                // tints the row red while its swipe menu is open and clears the tint otherwise.
                // The cast requires the item root to be a SwipeMenuLayout.
                viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                    override fun onScrollChanged() {
                        if ((this@apply as SwipeMenuLayout).isMenuOpen()) {
                            this@apply.background = drawable(getActivity(), R.color.color_f85956)
                        } else {
                            this@apply.background = drawable(getActivity(), R.color.transparent)
                        }
                    }
                })
                // Builds three lines: brand, material name, then model. SpanUtils applies
                // setForegroundColor to the segment appended last, so only the model is recolored.
                // create() writes the result into this TextView.
                tv_left_detail.apply {
                    val spanUtils = SpanUtils.with(this)
                    spanUtils.appendLine(formatString(item.brand))
                    spanUtils.appendLine(formatString(item.materialDataName))
                    spanUtils.append(formatString(item.materialModel))
                    spanUtils.setForegroundColor(color(getActivity(),R.color.color_657083))
                    spanUtils.create()
                }
                // applyAmount wins when it is non-empty; otherwise fieldValueAmount is used.
                // Either value falls back to 0 if unparsable. For example, a null applyAmount with
                // fieldValueAmount "3" shows the formatted value of 3.
                tv_right_num.text = "发货数量  x${toStringFormatWrap(if (item.applyAmount.isNullOrEmpty()) toSafeInt(item.fieldValueAmount, 0) else toSafeInt(item.applyAmount, 0))}"
                // The remark line is shown only when the formatted remark is non-empty, and it is
                // hidden otherwise.
                if (formatString(item.remark).isNotEmpty()) {
                    viewShow(tv_bottom_expire)
                    tv_bottom_expire.text = "备注：${formatString(item.remark)}"
                } else {
                    viewGone(tv_bottom_expire)
                }
            }
        }
    }

    override fun RecyclerView.initRecyclerView() {
        // Separates rows with a HorizontalDividerItemDecoration whose builder is given
        // getDimen(10) and the transparent color.
        val builder = HorizontalDividerItemDecoration.Builder(getActivity())
        builder.b(getDimen(10))
        builder.a(R.color.transparent)
        addItemDecoration(HorizontalDividerItemDecoration(builder))
    }

    /**
     * Intentionally empty here. Subclasses can override it to supply data.
     */
    override fun loadData() {
    }
}
