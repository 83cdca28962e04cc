package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.NoSuchMapperException
import com.peltavex.teamup.common.TeamUPApplication
import com.squareup.moshi.Moshi
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Builds the Retrofit clients of TeamUpApiClient: base url and client, the Rx call adapter, the
 * LoganSquare converter for the @JsonObject models, then Moshi for everything else.
 */
object NetworkUtils {

    /** Calls answer on the main thread, as Retrofit's Android platform has them (the event poll's callbacks post from there). */
    @JvmStatic
    fun newRetrofitBuilder(baseUrl: String, client: OkHttpClient): Retrofit.Builder =
        Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }

    @JvmStatic
    fun configureRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder =
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(LoganSquareConverterFactory)

    /** Adds the Moshi converter, so it comes after the converters already added. */
    @JvmStatic
    fun addMoshi(moshiBuilder: Moshi.Builder, message: String, builder: Retrofit.Builder): Retrofit.Builder {
        val moshi = moshiBuilder.build()
        checkNotNull(moshi) { message }
        return builder.addConverterFactory(MoshiConverterFactory.create(moshi))
    }

    @JvmStatic
    fun buildWithMoshi(moshiBuilder: Moshi.Builder, message: String, builder: Retrofit.Builder): Retrofit =
        addMoshi(moshiBuilder, message, builder).build()

    @JvmStatic
    fun <T> createApi(retrofit: Retrofit, message: String, api: Class<T>): T {
        checkNotNull(retrofit) { message }
        return retrofit.create(api)
    }

    /** True when the device has a connected network. */
    fun isConnected(): Boolean {
        val manager = TeamUPApplication.instance.appContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    /**
     * Hands bodies of LoganSquare models (and lists and maps of them) to LoganSquareResponseConverter,
     * and writes such request bodies with LoganSquare. Other types are left to the next converter.
     */
    object LoganSquareConverterFactory : Converter.Factory() {
        private val JSON = MediaType.parse("application/json; charset=UTF-8")

        private fun modelClass(type: Type): Class<*>? {
            val cls = when (type) {
                is Class<*> -> type
                is ParameterizedType -> {
                    val raw = type.rawType
                    val args = type.actualTypeArguments
                    when (raw) {
                        List::class.java -> args[0] as? Class<*>
                        Map::class.java -> args[1] as? Class<*>
                        else -> raw as? Class<*>
                    }
                }
                else -> null
            }
            // LoganSquare's annotations are not kept at run time; a model has a generated mapper.
            return cls?.takeIf {
                try {
                    LoganSquare.mapperFor(it)
                    true
                } catch (e: NoSuchMapperException) {
                    false
                }
            }
        }

        override fun responseBodyConverter(
            type: Type, annotations: Array<Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            if (modelClass(type) == null) return null
            @Suppress("UNCHECKED_CAST")
            return LoganSquareResponseConverter(type) as Converter<ResponseBody, *>
        }

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? {
            val cls = modelClass(type) ?: return null
            return Converter<Any, RequestBody> { value ->
                @Suppress("UNCHECKED_CAST")
                val json = if (value is List<*>) LoganSquare.serialize(value as List<Any>, cls as Class<Any>)
                else if (value is Map<*, *>) LoganSquare.serialize(value as Map<String, Any>, cls as Class<Any>)
                else LoganSquare.serialize(value)
                RequestBody.create(JSON, json)
            }
        }
    }
}
