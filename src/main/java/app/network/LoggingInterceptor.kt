/*
 * OkHttp interceptor that times each call and copies up to 1 MiB of the response body without
 * consuming it. It then logs the URL, request headers, the request body as Gson JSON, the copied
 * body, the elapsed milliseconds and the response headers.
 */
package app.network

import app.util.LogUtils
import com.google.gson.Gson
import java.io.EOFException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealInterceptorChain
import okio.Buffer

class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The chain must be a RealInterceptorChain, or this cast throws.
        val realInterceptorChain = chain as RealInterceptorChain
        val request = realInterceptorChain.request()
        val startNs = System.nanoTime()
        val response: Response = realInterceptorChain.proceed(request)
        val endNs = System.nanoTime()

        //打印请求信息 获取到返回的Json
        val byteCount = 1024 * 1024.toLong()
        // peek reads ahead without consuming the body, so the caller can still read the whole
        // response.
        val peeked = response.body!!.source().peek()
        val buffer = Buffer()
        peeked.request(byteCount)
        // Copies at most the bytes that are buffered after the request. A 300-byte body copies 300
        // bytes, and a 5 MiB body copies 1,048,576.
        var remaining = minOf(byteCount, peeked.buffer.size)
        while (remaining > 0L) {
            val read = peeked.read(buffer, remaining)
            if (read == -1L) {
                throw EOFException()
            }
            remaining -= read
        }
        val responseBody = ResponseBody.create(response.body!!.contentType(), buffer.size, buffer)
        // Elapsed time is (endNs - startNs) / 1e6, so 2,500,000 ns logs as 2.5 ms.
        LogUtils.log(String.format("接收响应: %s %n%s%n%s %n返回json:%s%n%s %n%s",
            response.request.url, response.request.headers, Gson().toJson(response.request.body), responseBody.string(), (endNs - startNs) / 1e6, response.headers))
        // The original response is returned untouched. The logged copy is a separate body.
        return response
    }
}
