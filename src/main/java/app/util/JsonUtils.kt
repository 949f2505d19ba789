/*
 * Turns JSON text into an object of the given class using the Gson instance from AppStorage.
 */
package app.util

import app.storage.AppStorage

object JsonUtils {

    /**
     * Null JSON yields null, as Gson's fromJson does.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = AppStorage.getGson().fromJson(json, type)
}
