/*
 * Passes editText's current text to callback when an editor action arrives with a null KeyEvent
 * and one of the three listed actionId values; any other action, or one with an event, is ignored.
 */
package app.storage

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

class EditorActionListener(
    private val editText: EditText,
    private val callback: (String) -> Unit
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (event == null) {
            when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED,
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_FLAG_NO_ENTER_ACTION -> {
                    val inputText = editText.text.toString()
                    callback(inputText)
                }
            }
        }
        // Returning false leaves the action unconsumed, so the view's default handling still runs.
        return false
    }
}
