/*
 * Both overrides of d, a and b, have empty bodies and do nothing.
 */
package com.calvirex.module_base.base

import b.r.a.a.e.d
import b.r.a.a.e.h

class StartUriWithParamsListener : d {
    override fun a(request: h) {
    }

    override fun b(request: h, errorCode: Int) {
    }
}
