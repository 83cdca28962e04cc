/*
 * HTTP logger that drops every message it receives.
 */
package unnamed

import okhttp3.logging.HttpLoggingInterceptor

object NoOpHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {}
}
