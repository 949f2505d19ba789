/*
 * Shows one project's details from an OrderInfoDetailBean carried in the launching intent.
 * initView sets up the top bar and two section headers, then fills each labelled row, mostly
 * through bindItemRow, which writes a title and a coloured value. The assigned-manager row is
 * built separately as a clickable span, and ManagerPhoneClickListener calls back into this
 * activity's callPhone with the manager's phone.
 */
package com.calvirex.module_order.ui.list

import android.view.View
import android.widget.TextView
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.OrderInfoDetailBean
import com.calvirex.module_base.bean.Result
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ProjectDetailContract
import com.calvirex.module_order.mvp.presenter.ProjectDetailPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import app.format.color
import app.util.AppUtils.viewGone

class ProjectDetailActivity : BaseMvpActivity<ProjectDetailContract.View, ProjectDetailPresenter>(),
    ProjectDetailContract.View {

    /**
     * Read lazily on first use in initView. A missing extra yields an empty bean, so every row
     * still binds.
     */
    private val projectInfo: OrderInfoDetailBean by lazy {
        val infoBean =
            intent.getSerializableExtra("EXTRA_PROJECT_INFO") ?: OrderInfoDetailBean()
        // The cast throws ClassCastException if the extra holds any other Serializable type.
        infoBean as OrderInfoDetailBean
    }

    override fun getLayoutId(): Int = R.layout.activity_project_detail

    override fun initView(rootView: View) {
        setStatusBarDark()
        //Topbar
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("项目管理")
        // The back button is debounced by 200 ms. finish() comes first so the slide-out transition
        // applies to this activity's exit.
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            .setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        //title
        val titleHeader = findViewById<View>(R.id.header_info)
        // Both headers reuse one layout, so the same ids are looked up inside each header view
        // rather than through the activity.
        val titleMore = titleHeader.findViewById<TextView>(R.id.tv_header_show)
        viewGone(titleMore)
        val titleValue = titleHeader.findViewById<TextView>(R.id.tv_header_title)
        titleValue.text = "项目管理"
        //address
        val addressHeader = findViewById<View>(R.id.header_address)
        val addressMore = addressHeader.findViewById<TextView>(R.id.tv_header_show)
        viewGone(addressMore)
        val addressValue = addressHeader.findViewById<TextView>(R.id.tv_header_title)
        addressValue.text = "项目地址"

        val resultDate = Result::class.java
        val resultFields = resultDate.declaredFields
        val parms = arrayListOf<String>()
        for (field in resultFields) {
            parms.add(field.name)
        }
        val infoBean = projectInfo
        //指派时间
        val appointDate = findViewById<View>(R.id.item_appoint_date)
        // Unlike entryDate below, assignTime is formatted through toSDF with pattern yyyy-MM-dd
        // and "-" before display.
        bindItemRow(
            appointDate,
            "指派时间",
            infoBean.assignTime.toSDF("yyyy-MM-dd", "-"),
            R.color.color_333333
        )
        //指派负责人
        val appointManager = findViewById<View>(R.id.item_appoint_user)
        val tvAppointManagerTitle = appointManager.findViewById<TextView>(R.id.tv_item_title)
        tvAppointManagerTitle.text = "指派人员"
        val tvAppointManagerValue = appointManager.findViewById<TextView>(R.id.tv_item_value)
        // The manager row skips bindItemRow because its value needs a click span. setClickSpan
        // must follow append, since SpanUtils applies it to the text just appended, and create()
        // writes the result into the TextView.
        val spanManagerValue = SpanUtils.with(tvAppointManagerValue)
        spanManagerValue.append(infoBean.projectManagerUserName.toStringFormat("-"))
        // The listener keeps the bean and reads the phone only when clicked.
        val managerPhoneClick = ManagerPhoneClickListener(infoBean,this)
        spanManagerValue.setClickSpan(color(getActivity(), R.color.color_2e78f5), false, managerPhoneClick)
        spanManagerValue.create()
        //进场日期
        val enterDate = findViewById<View>(R.id.item_enter_date)
        bindItemRow(enterDate, "进场时间", infoBean.entryDate, R.color.color_333333)
        //所在地区
        val projectAddress =
            "${infoBean.projectProvince.toStringFormat("-")}${infoBean.projectCity.formatString()}" +
                    "${infoBean.projectArea.formatString()}${infoBean.projectDetail.formatString()}"
        // The four parts are joined with no separator. Only the province goes through
        // toStringFormat("-"); the other three use formatString().
        val areaLocation = findViewById<View>(R.id.item_project_address)
        bindItemRow(areaLocation, "所在地区", projectAddress, R.color.color_333333)
    }

    /**
     * 绑定常规item数据
     *
     * @param title  标题
     * @param value   按钮上的值
     * @param titleColor 按钮上的值的字体颜色
     */
    fun bindItemRow(rootView: View, title: String, value: String?, titleColor: Int) {
        // rootView must contain tv_item_title and tv_item_value. titleColor is a colour resource
        // id, and it colours the value text, not the title. A null value is passed to
        // toStringFormat with "-".
        val tvTitle = rootView.findViewById<TextView>(R.id.tv_item_title)
        tvTitle.text = title
        val tvValue = rootView.findViewById<TextView>(R.id.tv_item_value)
        val spanTitle = SpanUtils.with(tvValue)
        spanTitle.append(value.toStringFormat("-"))
        spanTitle.setForegroundColor(color(this, titleColor))
        spanTitle.create()
    }

    override fun showError(errMsg: String?) {

    }
}
