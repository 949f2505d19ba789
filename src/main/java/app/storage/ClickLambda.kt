/*
 * Lets a View callback serve as an (Any?) -> Unit function by casting the argument to View.
 */
package app.storage

import android.view.View

class ClickLambda(
    private val callback: (View) -> Unit
) : (Any?) -> Unit {

    override fun invoke(v: Any?) {
        callback(v as View)
    }
}
