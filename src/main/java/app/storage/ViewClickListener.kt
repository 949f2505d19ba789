/*
 * Calls callback with the view given at construction, not the clicked v, on every click.
 */
package app.storage

import android.view.View

class ViewClickListener(
    private val view: View,
    private val callback: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback(view)
    }
}
