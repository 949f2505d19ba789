/*
 * Callback that takes a drawable and sets it as the background of the rl_verify_container view in
 * the holder's item.
 */
package app.home.listener

import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import com.calvirex.module_base.bean.PermissionBean
import com.calvirex.module_home.R
import com.calvirex.module_home.ui.HomeFragment
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 校验提示背景设置
 */
class VerifyBackgroundSetter(fragment: HomeFragment,
                             permission: PermissionBean,
                             private val holder: EasyRVHolder) : (Drawable)->Unit{
    override fun invoke(p1: Drawable) {
        // The item layout must contain rl_verify_container, or findViewById returns null and !!
        // throws.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_verify_container)!!.background=p1
    }
}
