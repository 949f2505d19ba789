/*
 * A single shared instance numbers JPush alias requests and resends those that fail, from a
 * handler on the main thread. setup must run first: until it stores a context, the handler drops
 * every delayed message. handleError queues the bean for a delayed resend. retryAlias then records
 * the bean in beans under a new sequence number and sends the set or delete again.
 */
package app.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import cn.jpush.android.api.JPushInterface
import com.calvirex.module_base.bean.TagAliasBean

/**
 * 极光推送别名/标签操作的辅助类：按 sequence 保存未完成的操作，失败时由 handler 延时重试。
 * The app only sets and deletes aliases, so a retried action is an alias action; message 2 retries
 * setting the mobile number carried in obj.
 */
class TagAliasHelper private constructor() {
    private var context: Context? = null
    /**
     * Shared by alias retries and mobile-number requests, so each call gets a new number; it is
     * only changed on the main thread.
     */
    private var sequence = 0

    /** 尚未得到结果的操作 */
    val beans = SparseArray<Any>()

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val ctx = context ?: return
            when (msg.what) {
                // Only set and delete are sent again; other actions are recorded in beans but not
                // resent.
                DELAY_SEND_ACTION -> (msg.obj as? TagAliasBean)?.let { retryAlias(ctx, it) }
                DELAY_SET_MOBILE_NUMBER -> (msg.obj as? String)?.let {
                    JPushInterface.setMobileNumber(ctx, ++sequence, it)
                }
            }
        }
    }

    fun setup(context: Context) {
        // Keeps the application context, which lives as long as the process, rather than the
        // screen that was passed in.
        this.context = context.applicationContext
    }

    fun actionText(action: Int): String = when (action) {
        ACTION_ADD -> "add"
        ACTION_SET -> "set"
        ACTION_DELETE -> "delete"
        ACTION_GET -> "get"
        ACTION_CLEAN -> "clean"
        ACTION_CHECK -> "check"
        else -> "unkonw operation"
    }

    /** 6002 超时、6024 服务器内部错误时 60 秒后重试；返回是否会重试 */
    fun handleError(errorCode: Int, bean: TagAliasBean): Boolean {
        if (errorCode != 6002 && errorCode != 6024) return false
        handler.sendMessageDelayed(handler.obtainMessage(DELAY_SEND_ACTION, bean), 60000)
        return true
    }

    private fun retryAlias(context: Context, bean: TagAliasBean) {
        val next = ++sequence
        beans.put(next, bean)
        when (bean.action) {
            ACTION_SET -> JPushInterface.setAlias(context, next, bean.alias)
            ACTION_DELETE -> JPushInterface.deleteAlias(context, next)
        }
    }

    companion object {
        const val ACTION_ADD = 1
        const val ACTION_SET = 2
        const val ACTION_DELETE = 3
        const val ACTION_CLEAN = 4
        const val ACTION_GET = 5
        const val ACTION_CHECK = 6
        const val DELAY_SEND_ACTION = 1
        const val DELAY_SET_MOBILE_NUMBER = 2

        private val instance = TagAliasHelper()

        @JvmStatic
        fun getInstance(): TagAliasHelper = instance
    }
}
