/*
 * Forwards clicks to listener only when at least intervalMills has passed since the last accepted
 * click, as DebouncedClickListener decides.
 */
package app.storage

import android.view.View

class TimedClickListener(
    private val listener: (View) -> Unit,
    lastClickTime: Long,
    intervalMills: Long
) : DebouncedClickListener(intervalMills) {

    override fun onDebouncedClick(v: View) {
        listener(v)
    }
}
