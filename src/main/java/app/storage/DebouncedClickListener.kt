package app.storage

import android.view.View

/**
 * Runs [block] (or a subclass's onDebouncedClick) for a click at least intervalMillis after the
 * last accepted one.
 */
open class DebouncedClickListener(
    private val intervalMillis: Long = 500L,
    private val block: (View) -> Unit = {}
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // lastClickTime starts at 0, so the first click always passes. Rejected clicks do not
        // restart the interval.
        if (currentTime - lastClickTime >= intervalMillis) {
            lastClickTime = currentTime
            onDebouncedClick(v)
        }
    }

    open fun onDebouncedClick(v: View) = block(v)
}
