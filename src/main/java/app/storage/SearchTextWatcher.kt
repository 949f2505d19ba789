package app.storage

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands the whole text to the callback after every change.
 */
class SearchTextWatcher(
    private val callback: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        callback(s?.toString() ?: "")
    }
}
