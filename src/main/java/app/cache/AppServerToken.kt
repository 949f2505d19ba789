/*
 * Gson type token that keeps the AppServer type for deserialization.
 */
package app.cache

import com.calvirex.module_base.bean.AppServer
import com.google.gson.reflect.TypeToken

class AppServerToken : TypeToken<AppServer>()
