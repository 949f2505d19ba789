/*
 * Lazily builds one shared Retrofit instance and creates a new AppApi proxy from it on every call.
 * Requests pass through three interceptors in the order added: server address rewrite, user token
 * header, then logging. The logging interceptor therefore receives the request already rewritten
 * by the first two.
 */
package app.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Api 服务工厂
 *
 */
object ApiServiceFactory {
    var retrofit: Retrofit? = null

    fun apiService(): AppApi {
        if (retrofit == null) {
            val tokenInterceptor = TokenInterceptor
            val clientBuilder = OkHttpClient().newBuilder()
            clientBuilder.readTimeout(60, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(100, TimeUnit.SECONDS)
            clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
            clientBuilder.retryOnConnectionFailure(false)
            clientBuilder.addInterceptor(ServerUrlInterceptor)
            clientBuilder.addInterceptor(tokenInterceptor)
            clientBuilder.addInterceptor(LoggingInterceptor())
            val client = clientBuilder.build()
            // Scalars is registered before Gson, so plain String and primitive bodies are
            // converted by it and all other types fall through to Gson.
            retrofit = Retrofit.Builder()
                .baseUrl("http://admin.example")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(client)
                .build()
        }
        return retrofit!!.create(AppApi::class.java)
    }
}
