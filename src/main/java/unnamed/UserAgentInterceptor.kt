/*
 * OkHttp interceptor that sets the User-Agent header from the shared Header instance on each
 * outgoing request. It keeps the original method and body, then passes the request on down the
 * chain.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

object UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val request = original.newBuilder()
            .header("User-Agent", Header.getInstance().userAgent())
            .method(original.method(), original.body()).build()
        return chain.proceed(request)
    }
}
