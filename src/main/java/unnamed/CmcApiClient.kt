/*
 * Builds a Retrofit implementation of CmcOpenApi against baseUrl once at construction, using Gson
 * to convert bodies and RxJava 2 call adapters for results.
 */
package unnamed

import com.peltavex.teamup.ui.main.cmc.CmcOpenApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CmcApiClient(val baseUrl: String, val compId: String, val empNum: String) {

    val cmcOpenApi: CmcOpenApi

    init {
        val httpClient = OkHttpClient().newBuilder()
        val logLevel = HttpLoggingInterceptor.Level.BODY
        val httpLoggingInterceptor = HttpLoggingInterceptor(NoOpLogger)
        // With level NONE the interceptor logs nothing, whatever logger it was given.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val client = httpClient.addInterceptor(httpLoggingInterceptor).build()

        val cmcRetrofit = Retrofit.Builder().client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

        // The proxy is created once in init and shared by every caller of cmcOpenApi.
        cmcOpenApi = cmcRetrofit.create(CmcOpenApi::class.java)
    }
}
