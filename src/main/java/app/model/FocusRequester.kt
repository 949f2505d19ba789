/*
 * Runnable that requests input focus for the wrapped EditText each time it runs.
 */
package app.model

import android.widget.EditText

class FocusRequester(private val editText: EditText) :
    Runnable {
    override fun run() {
        editText.requestFocus()
    }

}
