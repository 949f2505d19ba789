/*
 * Writes a string under key in AppStorage's preferences with apply() and keeps the last written
 * value in cachedValue, which stays null until put runs, since nothing here reads storage.
 */
package app.storage

class PreferenceValue(
    val key: String
) {

    var cachedValue: String? = null

    fun put(data: String) {
        val value: Any = data
        val editor = AppStorage.getPrefs().edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> {
                // 对于复杂对象，存储 JSON 字符串
                val json = AppStorage.getGson().toJson(value)
                editor.putString(key, json)
            }
        }
        editor.apply()
        cachedValue = data
    }
}
