/*
 * Provides one app-wide SharedPreferences file named "data" and one Gson instance, each created
 * lazily on first access.
 */
package app.storage

import android.content.Context
import com.calvirex.module_base.base.BaseApplication
import com.google.gson.Gson

object AppStorage {
  private object PrefsHolder {
    val instance = {
      BaseApplication.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
    }
  }

  private object GsonHolder {
    val instance = { Gson() }
  }

  private val prefsLazy = lazy(PrefsHolder.instance)
  private val gsonLazy = lazy(GsonHolder.instance)

  fun getPrefs() = prefsLazy.value

  fun getGson() = gsonLazy.value

  fun removeKeys(vararg keys: String) {
    // The inner apply is Kotlin's scope function that queues every removal on one editor, and the
    // trailing apply() is the Editor's single asynchronous write.
    getPrefs().edit().apply {
      keys.forEach { remove(it) }
    }.apply()
  }
}
