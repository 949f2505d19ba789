/*
 * Runs callback for clicks that DebouncedClickListener lets through, using its default 500 ms
 * minimum gap.
 */
package app.format

import android.view.View
import app.storage.DebouncedClickListener

class ThrottledClickListener(
    private val callback: (View) -> Unit
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View) {
        callback.invoke(v)
    }
}
