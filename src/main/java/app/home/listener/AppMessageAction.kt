/*
 * Opens the message list from the home fragment, using its base activity both as the intent's
 * context and as starter.
 */
package app.home.listener

import android.content.Intent
import com.calvirex.module_home.ui.HomeFragment
import com.calvirex.module_home.ui.message.MessageListActivity

/**
 * 消息中心入口：首页铃铛打开消息列表
 */
object AppMessageAction {
    fun onPerformToAction(fragment: HomeFragment) {
        val activity = fragment.requireBaseActivity()
        activity.startActivity(Intent(activity, MessageListActivity::class.java))
    }
}
