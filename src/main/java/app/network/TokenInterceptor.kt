/*
 * Adds the cached user token as a userToken header while login info is cached; otherwise the
 * request goes out unchanged.
 */
package app.network

import app.cache.CacheStore
import com.calvirex.module_base.bean.LoginInfoBean
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 登录控制拦截器
 *
 */
 object TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // 添加用户认证信息
        val builder: Request.Builder = chain.request().newBuilder()
        val loginInfoBean: LoginInfoBean? = CacheStore.loginInfo.value

        if (loginInfoBean!=null){
            val userToken = loginInfoBean!!.userToken
            // addHeader appends, so any userToken header already on the request is kept alongside
            // this one.
            builder.addHeader("userToken",userToken);
        }


        return chain.proceed(builder.build())

    }
}
