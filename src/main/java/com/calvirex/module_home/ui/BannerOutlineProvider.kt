package com.calvirex.module_home.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util.dpToPx

/**
 * Rounds the banner's corners by 6dp, the radius its images are cut to.
 */
class BannerOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, 6.0f.dpToPx().toFloat())
    }
}
