/*
 * OkHttp logger that discards every message, so an HttpLoggingInterceptor using it prints nothing.
 */
package unnamed

import okhttp3.logging.HttpLoggingInterceptor

object NoOpLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {}

}
