package app.storage

import android.view.View

abstract class DebouncedClickListener(private val intervalMillis: Long = 500L) : View.OnClickListener {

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

    abstract fun onDebouncedClick(v: View)
}
