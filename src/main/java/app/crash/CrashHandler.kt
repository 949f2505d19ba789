/*
 * Starts CrashHintActivity when a thread dies from an uncaught exception, then passes the same
 * thread and exception to defaultHandler, which must be assigned before this handler is installed.
 */
package app.crash

import android.content.Intent
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.exception.CrashHintActivity

internal class CrashHandler : Thread.UncaughtExceptionHandler {

    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CrashHandler() }
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {

        val intent = Intent(BaseApplication.getContext(), CrashHintActivity::class.java)
        // Needed because the start comes from the application context, which has no activity task
        // to join.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        BaseApplication.getContext().startActivity(intent)
        // 交给原有的异常处理器
        defaultHandler!!.uncaughtException(thread, ex)
    }
}
