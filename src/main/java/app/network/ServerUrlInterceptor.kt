/*
 * Rewrites the scheme, host, port and first path segment of each outgoing request from the cached
 * AppServer. This happens only when ServerConfig.isProduction() is true and a non-empty server is
 * cached; otherwise the URL passes through unchanged.
 */
package app.network

import app.cache.CacheStore
import com.calvirex.module_base.bean.AppServer
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 服务地址拦截器。
 *
 */

object ServerUrlInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder: HttpUrl.Builder = request.url.newBuilder()
        val newBuilder: Request.Builder = request.newBuilder()

        // 替换服务地址
        if (ServerConfig.isProduction()) {
            val appServer: AppServer? = CacheStore.serverConfig.value
            if (appServer != null && appServer.server.isNotEmpty()) {
                try {
                    builder.host(appServer.server)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An explicit port wins; otherwise the scheme's default port is set, e.g. port 0
                // with https false gives 80.
                if (appServer.port > 0) {
                    builder.port(appServer.port)
                } else if (appServer.https) {
                    builder.port(443)
                } else if (!appServer.https) {
                    builder.port(80)
                }
                if (appServer.https) {
                    builder.scheme("https")
                } else if (!appServer.https) {
                    builder.scheme("http")
                }
                // Swaps the first path segment for the configured path, or drops it when the path
                // is empty, so /api/users becomes /users.
                if (appServer.path.isNotEmpty()) {
                    builder.setPathSegment(0, appServer.path)
                } else {
                    builder.removePathSegment(0)
                }
            }
        }
        val newUrl: HttpUrl = builder.build()
        newBuilder.url(newUrl)
        request = newBuilder.build()
        return chain.proceed(request)
    }
}
