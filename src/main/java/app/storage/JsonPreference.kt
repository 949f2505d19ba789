/*
 * Stores one value as JSON under key through AppStorage's preferences and Gson, keeping it in
 * cachedValue. The getter parses stored JSON only while cachedValue is null, and the setter writes
 * with apply() and updates the cache at once.
 */
package app.storage

import java.io.Serializable
import java.lang.reflect.Type

class JsonPreference<T : Serializable>(
    val key: String,
    private val type: Type
) {
    var cachedValue: T? = null
    var value: T?
        get() {
            if (cachedValue == null) {
                val json = AppStorage.getPrefs().getString(key, "")
                cachedValue = AppStorage.getGson().fromJson(json, type)
            }
            return cachedValue
        }
        set(bean) {
            val json = AppStorage.getGson().toJson(bean)
            AppStorage.getPrefs().edit().putString(key, json).apply()
            cachedValue = bean
        }

    fun get(): T? = value

    fun save(bean: T?) {
        value = bean
    }
}
