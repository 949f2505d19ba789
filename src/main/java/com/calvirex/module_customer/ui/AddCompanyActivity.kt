/*
 * Screen for adding or editing a company. The intent extra "EXTAR_PAGE_TYPE" picks the mode: 1, or
 * no extra, means add; any other value means edit, which asks the presenter to load the passed
 * company. The company type comes from a bottom sheet that keeps the chosen code in the view's
 * tag. Both addresses come back from ChoseAddressActivity through onActivityResult, told apart by
 * request code. Save hands control to the presenter, which answers through showError or
 * submitSuccess.
 */
package com.calvirex.module_customer.ui

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.Button

import androidx.fragment.app.Fragment

import app.dialog.ListBottomSheetBuilder2
import app.cache.EmojiInputFilter
import app.cache.TextLengthWatcher
import app.util.click as onClick
import app.storage.DebouncedClickListener

import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.common.ChoseAddressActivity
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.AddCompanyContract
import com.calvirex.module_customer.mvp.presenter.AddCompanyPresenter
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import kotlinx.android.synthetic.main.activity_add_company.*

class AddCompanyActivity : BaseMvpActivity<AddCompanyContract.View, AddCompanyPresenter>(),
    AddCompanyContract.View {
    companion object {
        /**
         * The two request codes tell the two address pickers apart, so each result updates only
         * its own field.
         */
        const val CHOSE_COMPANY_ADDRESS_CODE = 278
        const val CHOSE_RECEIVE_ADDRESS_CODE = 279

        /**
         * Launched with startActivityForResult on the fragment, so the fragment receives the
         * RESULT_OK set in submitSuccess.
         */
        fun start(ctx: Fragment) {
            ctx.startActivityForResult(
                Intent(ctx.activity, AddCompanyActivity::class.java),
                4690
            )
        }
    }

    // Holds the full picked address, commas included, and is passed back to the picker as its
    // starting value.
    var companyAddress = ""
    var receiveAddress = ""

    //页面类型，添加 / 编辑
    private val pageTypeValue by lazy {
        // Lazy because the intent can only be read once the activity exists; the value stays fixed
        // for the life of the screen.
        intent.getIntExtra(
            "EXTAR_PAGE_TYPE",
            1
        )
    }

    val companyInfo by lazy {
        (intent.getSerializableExtra("EXTRA_COMPANY_INFO") ?: CompanyInfoBean()) as CompanyInfoBean
    }

    override fun getLayoutId() = R.layout.activity_add_company
    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.setTitle(if (pageTypeValue == 1) "添加公司信息" else "编辑公司信息")
        // The 200 ms debounce keeps fast repeated taps from running finish more than once.
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(
            DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        )

        select_company_type.setListener {
            ListBottomSheetBuilder2(
                activity,
                arrayListOf("厂家" to "1", "总包" to "2", "业主" to "3", "渠道商" to "4"),
                listener = object : ListBottomSheetBuilder2.OnItemClickListener {
                    override fun onClick(
                        dialog: QMUIBottomSheet?,
                        itemView: View?,
                        position: Int,
                        tag: String?
                    ) {
                        // Position indexes the same list order that is shown, so choosing "总包" at
                        // position 1 stores the code "2" in the tag while the text shows the
                        // label.
                        select_company_type.setTag(
                            arrayListOf(
                                "厂家" to "1",
                                "总包" to "2",
                                "业主" to "3",
                                "渠道商" to "4"
                            )[position].second
                        )
                        select_company_type.setText(tag)
                    }
                },
                selectedIndex = arrayListOf(
                    "厂家" to "1",
                    "总包" to "2",
                    "业主" to "3",
                    "渠道商" to "4"
                ).indexOfFirst {
                    // Preselects the entry whose code matches the current tag; if nothing was
                    // chosen yet, indexOfFirst gives -1.
                    it.second == select_company_type.getTag().toStringFormatWrap()
                }
            ).build().show()
        }

        select_company_address.setListener {
            ChoseAddressActivity.start(
                activity,
                companyAddress,
                CHOSE_COMPANY_ADDRESS_CODE,
                "公司地址"
            )
        }

        select_receive_address.setListener {
            ChoseAddressActivity.start(
                activity,
                receiveAddress,
                CHOSE_RECEIVE_ADDRESS_CODE,
                "收件地址"
            )
        }
        findViewById<Button>(R.id.btn_save).onClick {
            // Only starts validation; the result comes back through showError or submitSuccess.
            presenter?.checkUserInput()
        }
        // Emojis are dropped and input is capped at 200 characters, the same limit the counter
        // below shows.
        et_company_profile.filters = arrayOf(
            EmojiInputFilter(),
            InputFilter.LengthFilter(200)
        )
        et_company_profile.addTextChangedListener(
            TextLengthWatcher(tv_input_count,200)
        )

        if (pageTypeValue != 1) {
            // Edit mode only: the presenter fills the form from the passed bean.
            presenter?.getCompanyInfo(companyInfo)
        }
    }

    // Lets the presenter, through the contract, tell add from edit.
    override val pageType get() = pageTypeValue
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks leave both the field and the stored address unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CHOSE_COMPANY_ADDRESS_CODE -> {
                    companyAddress =
                        data!!.getStringExtra("EXTRA_ADDRESS_DETAIL")
                            .formatString()
                            .apply {
                                // Only the displayed text loses its commas, so "A,B,C" shows as
                                // "ABC" while companyAddress keeps "A,B,C".
                                select_company_address.setText(this.replace(",", ""))
                            }
                }
                CHOSE_RECEIVE_ADDRESS_CODE -> {
                    receiveAddress =
                        data!!.getStringExtra("EXTRA_ADDRESS_DETAIL")
                            .formatString()
                            .apply {
                                select_receive_address.setText(this.replace(",", ""))
                            }
                }
            }
        }
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun submitSuccess() {
        pageTypeValue.let {
            if (it == 1) {
                "添加成功".showToastDefault()
            } else {
                "修改成功".showToastDefault()
            }
            // RESULT_OK is set before finish, so the caller is told the save succeeded in both
            // modes.
            setResult(Activity.RESULT_OK)
            finish()
            // Same exit animation as the back button.
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
    }
}
