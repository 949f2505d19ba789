/*
 * Carries a user's authentication details as a Serializable object and can turn itself into JSON
 * with Gson.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

class AuthenticationBean(
    var userName: String? = null,
    var workingHours: Int? = null,
    var details: ArrayList<AreaDetailBean>? = null,
    var rang: String? = null,
    var content: String? = null,
    var major: String? = null,
    var upload: String? = null,
    var otherUpload: String? = null,
    var authenticationId: String? = null
) : Serializable {
    /**
     * Serializes all properties with a fresh Gson instance. Gson leaves out null fields by
     * default, so unset values are absent from the output.
     */
    fun getJson(): String {
        return Gson().toJson(this)
    }
}
