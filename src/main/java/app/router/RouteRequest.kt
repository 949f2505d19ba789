package app.router

import android.content.Context
import b.r.a.a.c.a

/**
 * A route request (the router's DefaultUriRequest) under the setter names screens call.
 */
class RouteRequest(context: Context, uri: String) : a(context, uri) {

    fun setRequestCode(requestCode: Int): RouteRequest = apply { g(requestCode) }

    fun setMode(requestCode: Int): RouteRequest = setRequestCode(requestCode)

    fun setRequestType(requestCode: Int): RouteRequest = setRequestCode(requestCode)

    fun setFlags(flags: Int): RouteRequest = apply { h(flags) }

    fun addFlags(flags: Int): RouteRequest = setFlags(this.flags or flags)
}
