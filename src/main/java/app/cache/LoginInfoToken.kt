/*
 * Gson type token that keeps the LoginInfoBean type for deserialization.
 */
package app.cache

import com.calvirex.module_base.bean.LoginInfoBean
import com.google.gson.reflect.TypeToken

class LoginInfoToken : TypeToken<LoginInfoBean>()
