/*
 * Builds a Retrofit implementation of IHSHIApi once, when the client is constructed, and exposes
 * it as api. Requests go through OkHttp and read the base URL from the auth_host_name string
 * resource. Moshi with the Kotlin reflection adapter converts JSON, and the RxJava2 call adapter
 * lets endpoints return Rx types.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.hshi.api.IHSHIApi
import com.peltavex.teamup.rnc.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class HshiApiClient(context: Context) {
    val api: IHSHIApi = Retrofit
        .Builder()
        .client(
            OkHttpClient()
                .newBuilder()
                .addInterceptor(
                    HttpLoggingInterceptor(NoOpHttpLogger)
                        .apply { level = HttpLoggingInterceptor.Level.NONE }
                )
                .build()
        )
        .baseUrl(context.getString(R.string.auth_host_name))
        .addConverterFactory(
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
            )
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(IHSHIApi::class.java)
}
