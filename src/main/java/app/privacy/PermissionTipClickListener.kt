/*
 * On click, posts 0 on the PERMISSION_TIP_DIRCET LiveEventBus channel, then closes the permission
 * tip screen.
 */
package app.privacy

import android.view.View
import com.calvirex.app.ui.PermissionTipActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class PermissionTipClickListener(private val activity: PermissionTipActivity) : (View) -> Unit {

  override fun invoke(view: View) {
    // Observers must use this exact spelling of the key, or they never receive the post.
    val permissionJump = "PERMISSION_TIP_DIRCET"
    LiveEventBus.get(permissionJump, Any::class.java).post(0)
    activity.finish()
  }
}
