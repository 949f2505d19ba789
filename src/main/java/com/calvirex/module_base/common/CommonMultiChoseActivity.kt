/*
 * Shows a list of choosable items passed in through the intent and, in editable mode, sends the
 * user's choices back over the event bus. The incoming MultiChoseBean's items are copied into
 * mList, which both the row binder and the done button read. Tapping a row's select button flips
 * its checkbox and writes the new state into the same item object. So when the done button posts a
 * fresh MultiChoseBean carrying mList, it reflects every toggle. initView has to assign mList
 * before the adapter binds or any click runs.
 */
package com.calvirex.module_base.common

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import app.storage.DebouncedClickListener
import app.storage.RecyclerHelper
import com.calvirex.module_base.R
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import kotlinx.android.synthetic.main.item_multi_chsoe.view.*

class CommonMultiChoseActivity : NormalActivity() {
    // A missing extra falls back to an empty MultiChoseBean. An extra of any other type throws
    // ClassCastException on first access.
    val chosenBeanLazy by lazy {
        val bean = intent.getSerializableExtra(EXTRA_BEANLIST)
        if (bean == null) {
            MultiChoseBean()
        } else {
            bean as MultiChoseBean
        }
    }
    val titleLazy by lazy {
        intent.getStringExtra(EXTRA_TITLE)
    }
    val dataTypeLazy by lazy {
        // Absent extras default to editable. Any other value makes the screen read-only: no done
        // button, and row buttons are disabled.
        intent.getIntExtra(EXTRA_TYPE, DATA_TYPE_VALUE_EDITABLE)
    }

    override fun getLayoutId(): Int = R.layout.activity_common_multichose
    companion object {
        //当前数据展示需要编辑
        const val DATA_TYPE_VALUE_EDITABLE = 0
        //页面携带数据集合
        private const val EXTRA_BEANLIST = "EXTRA_CHOSE_ITEM"
        private const val EXTRA_TITLE = "EXTRA_CHOSE_TITLE"
        private const val EXTRA_TYPE = "EXTRA_DATA_TYPE"

        fun start(
            ctx: Context,
            choseItemBean: MultiChoseBean,
            choseTitle: String,
            dataType: Int = DATA_TYPE_VALUE_EDITABLE
        ) {
            //跳转至多选界面
            ctx.startActivity(
                Intent(ctx, CommonMultiChoseActivity::class.java)
                    .putExtra(EXTRA_BEANLIST, choseItemBean)
                    .putExtra(EXTRA_TITLE, choseTitle)
                    .putExtra(EXTRA_TYPE, dataType)
            )
        }
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle(titleLazy)
        val ivBack =
            topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        // The 200 ms debounce stops a double tap from calling finish twice.
        ivBack.setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        // Only DATA_TYPE_VALUE_EDITABLE (0) gets the done button, so read-only screens can only be
        // left through back.
        if (dataTypeLazy == DATA_TYPE_VALUE_EDITABLE) {
            //当前如果可编辑 添加完成按钮
            val qTvCompleted =
                topBar.addRightTextButton("完成", R.id.iv_right_btn)
            qTvCompleted.setTextColor(getActivity().color(R.color.color_2e78f5))
            qTvCompleted.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
            qTvCompleted.setOnClickListener(DebouncedClickListener(200L) {
                //处理结果返回
                LiveEventBus.get("MULTI_CHOSE_RESULT", MultiChoseBean::class.java)
                    .post(MultiChoseBean().apply {
                        // The list is read at click time and holds every item, including those
                        // with isChosed 0, so receivers filter by isChosed themselves.
                        itemList = mList
                    })
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }

        // mList is assigned before bindAdapter so the adapter and the click lambdas share this
        // list. A null itemList gives an empty screen.
        mList = ArrayList()
        mList.addAll(chosenBeanLazy.itemList ?: arrayListOf())
        adapter = RecyclerHelper(findViewById(R.id.rv_chose_list)).apply {
            bindAdapter(
                mList,
                ItemBinder(),
                SingleCellType, R.layout.item_multi_chsoe
            )
        }

    }

    lateinit var adapter: RecyclerHelper
    lateinit var mList: ArrayList<ChoseItemBean>

    inner class ItemBinder : RecyclerHelper.ItemBinder {
        override fun bind(holder: EasyRVHolder, position: Int) {
            val itemView = holder.itemView
            val item: ChoseItemBean = mList[position]
            itemView.tv_chose_vaule.text = item.name
            // Only the value 1 counts as chosen; any other value shows unchecked.
            itemView.cb_left_chose.isChecked = (item.isChosed == 1)
            // When disabled, the click listener set below never fires, so read-only items keep
            // their state.
            itemView.btn_select.isEnabled = dataTypeLazy == DATA_TYPE_VALUE_EDITABLE
            itemView.btn_select.setOnClickListener(DebouncedClickListener(200L) {
                itemView.cb_left_chose.isChecked = !itemView.cb_left_chose.isChecked
                // Example: an unchecked row is tapped, the box becomes checked, and isChosed is
                // set to 1; a second tap sets it back to 0.
                item.isChosed = if (itemView.cb_left_chose.isChecked) 1 else 0

            })
        }
    }

    // Always returns 0, so every row uses item_multi_chsoe.
    object SingleCellType : RecyclerHelper.LayoutTypeResolver {
        override fun setMultiCellView(position: Int): Int {
            return 0
        }
    }
}
