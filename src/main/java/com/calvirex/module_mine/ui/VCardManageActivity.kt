/*
 * Lets the user pick one of six card background templates, preview the choice live and save it.
 * The stored style number is read once from CacheStore.updateVersion into a zero-based
 * selectedIndex. That index drives the checked grid cell, the preview bound on vcard and the type
 * passed to VCardDetailActivity. Saving sends the one-based number through the presenter, and
 * saveSuccess writes it back to the cache so the next launch preselects it.
 */
package com.calvirex.module_mine.ui

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import app.cache.CacheStore
import app.cache.GlideImageEngine
import app.storage.RecyclerHelper
import app.util.AppUtils.intOrDefault
import app.util.AppUtils.showToastDefault
import app.util.click as clicksWithPendingResult
import app.storage.DebouncedClickListener
import com.calvirex.module_base.R as BaseR
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.VCardManageContract
import com.calvirex.module_mine.mvp.presenter.VCardManagePresenter
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import kotlinx.android.synthetic.main.activity_vcard_manage.*

class VCardManageActivity : BaseMvpActivity<VCardManageContract.View, VCardManagePresenter>(),
    VCardManageContract.View {

    // Zero-based grid position of the chosen template. The style number used everywhere else is
    // selectedIndex + 1.
    private var selectedIndex = 0

    private val savedStyleLazy = lazy {
        CacheStore.updateVersion.get()
    }
    private val loginInfoLazy = lazy {
        // Falls back to an empty LoginInfoBean when no login info is cached, so bindTemplate
        // always gets a non-null bean.
        CacheStore.loginInfo.get() ?: LoginInfoBean()
    }

    override fun getLayoutId(): Int = R.layout.activity_vcard_manage

    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.setTitle("对外名片")
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        vcard.clicksWithPendingResult {
            startActivity(
                Intent(
                    this@VCardManageActivity, VCardDetailActivity::class.java
                ).putExtra("EXTRA_VCARD_TYPE", selectedIndex + 1)
            )
        }
        // Converts the stored one-based style to a grid position, passing 1 as the default to
        // intOrDefault. For example, a stored 3 selects position 2, the third cell.
        selectedIndex = intOrDefault(savedStyleLazy.value, 1) - 1

        val rvUtils = RecyclerHelper(rv_bg_list)
        rvUtils.setupGrid(2, true)
        // The list values are never read; only the six positions matter, and the when below maps
        // position 0 and anything unmatched to vcard_type_one.
        rvUtils.initAdapter(arrayListOf(1, 2, 3, 4, 5, 6), { holder, position ->
            val itemView = holder.itemView
            val ivVacrdBg = itemView.findViewById<ImageView>(R.id.iv_vacrd_bg)
            // Item positions 0..5 show the six card background templates
            GlideImageEngine.instance.loadThumbnail(
                getActivity(),
                when (position) {
                    1 -> {
                        R.mipmap.vcard_type_two
                    }
                    2 -> {
                        R.mipmap.vcard_type_three
                    }
                    3 -> {
                        R.mipmap.vcard_type_four
                    }
                    4 -> {
                        R.mipmap.vcard_type_five
                    }
                    5 -> {
                        R.mipmap.vcard_type_six
                    }
                    else -> R.mipmap.vcard_type_one
                },
                ivVacrdBg,
                BaseR.drawable.picture_image_placeholder
            )
            // Every bind re-applies the current selection to the preview card.
            vcard.bindTemplate(selectedIndex + 1, loginInfoLazy.value)
            val vcardTypeCheckbox = itemView.findViewById<CheckBox>(R.id.cb_vcard_type)
            // Only the cell at selectedIndex is checked, so the grid acts as a single choice.
            vcardTypeCheckbox.isChecked = selectedIndex == position

            vcardTypeCheckbox.setOnClickListener(DebouncedClickListener(200L) {
                vcard.bindTemplate(position + 1, loginInfoLazy.value)
                selectedIndex = position
                // Rebinding all cells unchecks the previously selected box and checks the new one.
                rv_bg_list.adapter?.notifyDataSetChanged()
            })
        }, { 0 }, R.layout.item_bg_list)

        findViewById<QMUIRoundButton>(R.id.btn_save).clicksWithPendingResult {
            // Sends the one-based style number; nothing is sent if presenter is null.
            presenter?.saveVcardStyle(selectedIndex + 1)
        }
    }

    override fun saveSuccess(vcardStyleIndex: Int) {
        showToastDefault("已保存")
        CacheStore.updateVersion.save(vcardStyleIndex)
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }
}
