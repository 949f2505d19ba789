/*
 * Keeps the HashMap<String, PermissionBean> generic type, lost to erasure otherwise, for Gson.
 */
package app.cache

import com.calvirex.module_base.bean.PermissionBean
import com.google.gson.reflect.TypeToken

class PermissionMapToken : TypeToken<HashMap<String, PermissionBean>>()
