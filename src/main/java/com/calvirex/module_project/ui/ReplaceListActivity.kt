/*
 * Shows a list of project people and lets the user pick from it in one of two modes, chosen by the
 * integer extra read into dataType. With dataType 1, the list comes from
 * presenter.requestTeammates through getTeammates. Rows then act as independent checkboxes stored
 * in each bean's isChecked, and the button sends the chosen user IDs to addConstructer. Any other
 * value parses the list from the JSON extra, allows a single choice tracked by selectedPosition,
 * and submits through ApplyPersonReplace, with order, project, reason and chosen user exposed as
 * contract properties. Both success callbacks post 0 on the APPLY_PERSON_REPLACE event and close
 * the screen.
 */
package com.calvirex.module_project.ui

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.cache.TextLengthWatcher
import app.util.click as clickNoRepeat
import app.util.dp2px as dpToPxInt
import app.storage.DebouncedClickListener

import com.calvirex.module_base.bean.ProjectPersonListBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ReplaceListContract
import com.calvirex.module_project.mvp.presenter.ReplaceListPresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * @Description 人员变更申请
 */
class ReplaceListActivity : CommonRecyclerViewActivity<ReplaceListContract.View, ReplaceListPresenter, ProjectPersonListBean>(), ReplaceListContract.View {

    private lateinit var mEtInput: EditText
    private lateinit var mBtnSubmit: QMUIRoundButton
    /**
     * These extras are read lazily, so the intent is first consulted when each property is first
     * used; dataType defaults to 0, which selects the single-choice replace mode.
     */
    private val mOrderId: String by lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() } // 工单 ID
    private val mProjectId: String by lazy { intent.getStringExtra("EXTRA_PROJECT_ID").formatString() } // 项目 ID
    private val dataType by lazy { intent.getIntExtra("EXTRA_DATA_TYPE", 0) }
    private val personListJson: String? by lazy { intent.getStringExtra("EXTRA_PERSON_LIST").formatString() }

    /**
     * Used only in replace mode; it stays -1 until a row is tapped, and the submit handler refuses
     * to proceed while it is negative, which keeps selectedUserId from indexing mList with -1.
     */
    private var selectedPosition: Int = -1 // -1 表示未选择

    override fun getLayoutId(): Int {
        return R.layout.activity_replace_list
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        getEmptyLayout().setErrorTip("暂无项目人员")
        // Add mode takes no reason, so the reason label and input are hidden.
        if (dataType == 1) {
            findViewById<TextView>(R.id.tv_reason_tag).viewGone()
            findViewById<View>(R.id.input_reason_view).viewGone()
        }
        mEtInput = findViewById(R.id.et_input_value)
        val tvInputCount = findViewById<TextView>(R.id.tv_input_count)
        // The input cap and the counter watcher use the same 200, so the counter matches the
        // limit.
        mEtInput.setNormalFilterLength(200)
        mEtInput.addTextChangedListener(TextLengthWatcher(tvInputCount, 200))

        mBtnSubmit = findViewById(R.id.btn_save)
        mBtnSubmit.text = if (dataType == 1) "添加" else "提交"
        mBtnSubmit.setOnClickListener(DebouncedClickListener(200L) click@{
            if (dataType == 1) {
                // 检查是否有选中的项
                if (mList.none { it.isChecked }) {
                    "请选择要添加的人员".showToastDefault()
                    return@click
                }
                // 获取所有选中的用户 ID，用逗号分隔
                val selectedUserIdArray = mList.filter { it.isChecked }.map { it.userId }
                val selectedUserIds = selectedUserIdArray.joinToString(",")
                presenter?.addConstructer(selectedUserIds)
            } else {
                // 检查是否有选中的项
                if (selectedPosition < 0) {
                    "请选择被替换人员".showToastDefault()
                    return@click
                }
                // Only the request is triggered here; order, project, reason and selected user are
                // supplied through the overridden properties below.
                presenter?.ApplyPersonReplace()
            }
        })
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_replace_chose
    }

    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val user = mList[pos]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_user_name).text = user.realName.formatString()
            findViewById<TextView>(R.id.tv_user_phone).text = user.phone.formatPhoneSplit()
            if (dataType == 1) {
                // 设置 CheckBox 的选中状态
                findViewById<CheckBox>(R.id.rb_replace_chose).isChecked = user.isChecked
                // 对选择按钮添加点击事件监听器
                findViewById<Button>(R.id.btn_select).clickNoRepeat {
                    // 切换 CheckBox 的选中状态
                    user.isChecked = !findViewById<CheckBox>(R.id.rb_replace_chose).isChecked
                    findViewById<CheckBox>(R.id.rb_replace_chose).isChecked = !findViewById<CheckBox>(R.id.rb_replace_chose).isChecked
                }
            } else {
                // 设置 CheckBox 的选中状态
                findViewById<CheckBox>(R.id.rb_replace_chose).isChecked = (pos == selectedPosition)
                // 对选择按钮添加点击事件监听器
                findViewById<Button>(R.id.btn_select).clickNoRepeat {
                    // 更新选中的位置
                    selectedPosition = pos
                    // 通知数据变化，更新选中状态
                    rvUtils.adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun loadData() {
        if (dataType == 1) {
            presenter?.requestTeammates()
        } else {
            // 使用 Gson 解析字符串
            val gson = Gson()
            // The TypeToken subclass carries the generic element type to Gson, so elements are
            // built as ProjectPersonListBean rather than generic maps.
            val personListType = (gson.fromJson(personListJson, PersonListTypeToken().type)) as ArrayList<ProjectPersonListBean>
            mList.addAll(personListType)
            rvUtils.adapter.notifyDataSetChanged()
            getEmptyLayout().setDataList(mList)
        }
    }

    override fun RecyclerView.initRecyclerView() {
        val divider = HorizontalDividerItemDecoration.Builder(activity).apply {
            b(this@initRecyclerView.dpToPxInt(1))
            a(R.color.color_e9ecef)
        }
        addItemDecoration(divider.build())
    }

    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        this.setTitle(if (dataType == 1) "添加人员" else "申请替换")
    }

    override fun applySuccess() {
        "已提交".showToastDefault()
        // Posts 0 on APPLY_PERSON_REPLACE so observers of that key can react; submitSuccess posts
        // the same key after adding.
        LiveEventBus.get("APPLY_PERSON_REPLACE", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override val orderId: String get() {
        return mOrderId
    }

    override val projectId: String get() {
        return mProjectId
    }


    override val reason: String get() {
        return mEtInput.text.toStringFormatWrap()
    }

    override val selectedUserId: String get() {
        // Valid only while selectedPosition indexes into mList; the submit guard ensures it is at
        // least 0 before ApplyPersonReplace is called.
        return mList[selectedPosition].userId.formatString() // 返回选中的用户ID
    }

    override fun getTeammates(response: ArrayList<ProjectPersonListBean>?) {
        // The list is replaced rather than appended, so repeated loads do not duplicate rows;
        // members whose isInProject equals 1 are dropped, and a null response yields an empty
        // list.
        mList.clear()
        mList.addAll(response?.filter { it.isInProject != 1 } ?: emptyList())
        rvUtils.adapter.notifyDataSetChanged()
        getEmptyLayout().setDataList(mList)
    }

    override fun submitSuccess() {
        "已添加".showToastDefault()
        LiveEventBus.get("APPLY_PERSON_REPLACE", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    // 定义一个嵌套类来使用 TypeToken
    class PersonListTypeToken : TypeToken<ArrayList<ProjectPersonListBean>>()

    companion object
}
