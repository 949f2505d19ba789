/*
 * Renders a business card for the logged-in user from one of six templates, each with a portrait
 * and a landscape layout chosen by the current orientation. The constructor shows template one so
 * the view is not blank, then bindTemplate swaps in the requested layout and fillCardFields writes
 * name, position, phone and avatar into it. The avatar URL is read once per instance and reused by
 * every template bound later, and templateIndex is the state bindTemplate leaves for
 * fillCardFields to pick rounded or circular cropping.
 */
package com.calvirex.module_mine.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.cache.CacheStore
import app.cache.GlideImageEngine
import app.format.UiHelper
import app.util.AppUtils.isLandscape
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow
import b.l.a.e
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_mine.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import app.format.viewGone
import app.format.viewShow
import app.util.viewGone
import app.util.viewShow

/**
 * 名片模板
 */
class VCardView (context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), UiHelper {

    /**
     * Starts at 1 to match the layout inflated in init; only fillCardFields reads it.
     */
    private var templateIndex = 1

    /**
     * Resolved on first access and then cached, so a later change to CacheStore.token is not seen
     * by this card.
     */
    private val avatarLazy by lazy {
        (CacheStore.token.get() as String?).toStringFormat()
    }

    private val mUserAvatar: String
        get() = avatarLazy

    init {
        if (isLandscape()) {
            addView(View.inflate(context, R.layout.layout_vcard_one_land, null))
        } else {
            addView(View.inflate(context, R.layout.layout_vcard_one, null))
        }
    }

    fun bindTemplate(templateIndex: Int, mUserInfo: LoginInfoBean) {
        // Stored before any fillCardFields call below, because that method reads it to choose the
        // avatar shape.
        this.templateIndex = templateIndex
        // Drops the previous template first; an index outside 1 to 6 matches no branch, so the
        // card is left with no child view.
        removeAllViews()
        // Orientation is checked at bind time, so a bound layout stays as it is until bindTemplate
        // runs again.
        if (isLandscape()) {
            when (templateIndex) {
                1 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_one_land, null)
                    // Every template goes through the same filling, so each layout must contain
                    // all the ids fillCardFields looks up, or setting its text fails.
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }
                2 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_two_land, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }
                3 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_three_land, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }

                4 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_four_land, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }

                5 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_five_land, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }

                6 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_six_land, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }
            }
        } else {
            when (templateIndex) {
                1 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_one, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }
                2 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_two, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }
                3 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_three, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }

                4 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_four, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }

                5 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_five, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }

                6 -> {
                    val view = View.inflate(context, R.layout.layout_vcard_six, null)
                    fillCardFields(view, mUserInfo)
                    addView(view)
                }
            }
        }
        // Schedules a redraw after the children were replaced.
        postInvalidate()
    }

    @SuppressLint("SetTextI18n")
    fun fillCardFields(view: View, bean: LoginInfoBean) {
        // Each text field passes "-" to toStringFormat as its fallback, while the company line is
        // fixed text.
        view.findViewById<TextView>(R.id.tv_vcard_name).text = bean.realName.toStringFormat("-")
        view.findViewById<TextView>(R.id.tv_vcard_companey).text = "示例企业"
        view.findViewById<TextView>(R.id.tv_vcard_position).text = bean.position.toStringFormat("-")
        // The phone gets a label prefix, so 12345 shows as 电话：12345.
        view.findViewById<TextView>(R.id.tv_vcard_phone).text = "电话：${bean.phone.toStringFormat("-")}"
        // With no avatar URL the placeholder text is shown and the image view is left untouched.
        if (mUserAvatar.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_avatar_empty).viewShow()
        } else {
            view.findViewById<TextView>(R.id.tv_avatar_empty).viewGone()
            view.findViewById<QMUIRadiusImageView>(R.id.riv_user_avatar).apply {
                // lazily create the shared image loader (double-checked locking)
                if (GlideImageEngine.instance == null) {
                    synchronized(GlideImageEngine::class.java) {
                        if (GlideImageEngine.instance == null) {
                            GlideImageEngine.instance = GlideImageEngine()
                        }
                    }
                }
                val imageEngine = GlideImageEngine.instance!!
                // Template 4 gets a rounded rectangle with radius 6f; the others get a circle with
                // the default avatar icon, both sized by e.S(view.context, 76).
                if (templateIndex == 4) {
                    imageEngine.loadRoundedImage(view.context, mUserAvatar, this, e.S(view.context, 76), e.S(view.context, 76), 6f)
                } else {
                    imageEngine.loadCircleImage(view.context, mUserAvatar, this, e.S(view.context, 76), e.S(view.context, 76), R.mipmap.icon_avatar_default)
                }
            }
        }
    }
}
