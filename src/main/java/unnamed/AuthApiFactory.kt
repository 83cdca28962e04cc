/*
 * Creates a new AuthApi on each call, built on Retrofit with an OkHttp client carrying the
 * user-agent and logging interceptors, RxJava2 call adapters and Moshi JSON with Kotlin reflection
 * support. Each call builds a fresh OkHttp client, Moshi instance and Retrofit proxy, so callers
 * wanting one shared client should keep the returned AuthApi.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.AuthApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class AuthApiFactory(private val baseUrl: String) : () -> AuthApi {

    override fun invoke(): AuthApi {
        // The user-agent interceptor is added before the logging interceptor, so OkHttp runs it
        // first on every request.
        val baseHttpClient = OkHttpClient()
            .newBuilder()
            .addInterceptor(UserAgentInterceptor)

        // Request and response bodies are never logged
        val httpLoggingInterceptor = HttpLoggingInterceptor(NoOpHttpLogger).apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        val okHttpClient = baseHttpClient
            .addInterceptor(httpLoggingInterceptor)
            .build()

        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        val retrofit = retrofitBuilder
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

        return retrofit.create(AuthApi::class.java)
    }
}
