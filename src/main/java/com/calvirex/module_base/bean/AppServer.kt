/*
 * Describes a server endpoint whose base URL is rebuilt from the current fields on every read.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class AppServer constructor(
        var server: String = "",
        var port: Int = 0,
        var path: String = "",
        var https: Boolean = false
):Serializable {
    val url:String get() {
        val sb = StringBuilder()
        if(https)
            sb.append("https://")
        else
            sb.append("http://")
        sb.append(server)
        if(port>0){
            sb.append(":")
            sb.append(port)
        }
        if(path.isNotEmpty()){
            sb.append("/")
            sb.append(path)
        }
        sb.append("/")
        return sb.toString()
    }
    fun https():AppServer{
        https = true
        return this
    }
    fun http():AppServer{
        https = false
        return this
    }
}
