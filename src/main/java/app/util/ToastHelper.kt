package app.util

import app.storage.InputUtils

/** Shows a toast for screens that aren't a UiHelper, through the InputUtils helper. */
object ToastHelper {

    fun show(text: String?) = AppUtils.showToast(InputUtils, text)
}
