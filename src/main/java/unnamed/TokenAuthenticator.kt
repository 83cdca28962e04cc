/*
 * Serves as both an OkHttp interceptor and an authenticator. intercept stamps each request with
 * the current authorization and user-agent headers. When OkHttp asks authenticate to answer a
 * rejected request, it refreshes the token through a separately built OAuthApi client and returns
 * the request with fresh headers. The work runs while holding this object's lock, so concurrent
 * rejections wait for each other. A failed refresh triggers LogoutAction at most once per refresh
 * token, tracked in pendingRefreshTokens.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.peltavex.teamup.api.retrofit.OAuthApi
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.util.LinkedHashSet

/**
 * 토큰 만료 시 재시도 처리
 */
class TokenAuthenticator : Authenticator, Interceptor {
    companion object {
        @JvmField val instance = TokenAuthenticator()
        /**
         * Refresh tokens that have already triggered a logout. Nothing in this class removes
         * entries.
         */
        val pendingRefreshTokens: MutableSet<String> = LinkedHashSet<String>()
    }

    /**
     * Posts the expired-token toast to the main thread. It removes the auto-login setting only
     * when both flags hold, then logs out with a dialog.
     */
    object LogoutAction : () -> Unit {
        override fun invoke() {
            Handler(Looper.getMainLooper()).post(ExpiredTokenToast)
            if (FeatureFlags.isStoreDev() && FeatureFlags.isDownloadDisabled()) {
                AppSettings.instance.editor.remove("Auto_Login_enabled").apply()
            }
            TeamUPApplication.instance.logoutWithDialog(null)
        }
    }

    fun createAuthApi(context: Context): OAuthApi {
        // The auth client has only logging and user-agent interceptors, without this
        // authenticator, so a rejected refresh call does not re-enter authenticate.
        val interceptor = HttpLoggingInterceptor(SilentLogger)
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        val build = OkHttpClient().newBuilder().addInterceptor(interceptor)
            .addInterceptor(UserAgentInterceptor).build()

        val builder = NetworkUtils.configureRetrofitBuilder(
            NetworkUtils.newRetrofitBuilder(context.getString(R.string.auth_host_name), build)
        )
        val moshiBuilder = Moshi.Builder()
        val adapterFactory = KotlinJsonAdapterFactory()
        return NetworkUtils.addMoshi(
            moshiBuilder.add(adapterFactory),
            "Moshi.Builder()\n        \u2026ctory())\n        .build()", builder
        )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            .create(OAuthApi::class.java)
    }

    /**
     * When a request with an authorization header is rejected, refreshes the access token
     * and retries the request with the new authorization header.
     * If the refresh fails, logs out once per refresh token and gives up.
     *
     * @param route may be null.
     * @param response cannot be null.
     * @return the request to retry, or null.
     */
    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        val tokenStore = TokenPreference.getInstance()
        val header = Header.getInstance()
        // Serializes refreshes across threads so only one refresh call runs at a time.
        synchronized(this) {
            // If it already has a token
            if (response.request().header("Authorization") != null) {
                // A different header means the stored token changed after this request was sent.
                // Retrying with the current header avoids a second refresh.
                if (response.request().header("Authorization") != header.getAuthorization()) {
                    return instance.addAuthHeaders(response.request())
                }

                val context = TeamUPApplication.instance.appContext
                val refreshToken = tokenStore.getRefreshToken()
                // A blocking call made on the OkHttp thread while the lock is held.
                val refreshResponse = instance.createAuthApi(context).refreshToken("refresh_token", refreshToken).execute()
                val code = refreshResponse.code()
                val body = refreshResponse.body()

                // Success needs HTTP 200 and both tokens non-empty. Anything else is treated as an
                // invalid session.
                if (
                    code == 200 &&
                    body != null &&
                    !TextUtils.isEmpty(body.accessToken) &&
                    !TextUtils.isEmpty(body.refreshToken)
                ) {
                    AppSettings.instance.setTokenValid(true)
                    tokenStore.setAccessToken(body.accessToken)
                    // expires_in is written and committed through the store's editor between the
                    // access-token and refresh-token setters.
                    tokenStore.editor.putLong("expires_in", body.expiresIn)
                    tokenStore.editor.commit()
                    tokenStore.setRefreshToken(body.refreshToken)
                    tokenStore.setTokenType(body.tokenType)
                    return instance.addAuthHeaders(response.request())
                }

                // Found invalid session
                val logoutAction = LogoutAction
                // add returns false for a token seen before, so a repeated failure with the same
                // refresh token does not log out again.
                if (pendingRefreshTokens.add(refreshToken)) {
                    logoutAction.invoke()
                }
            }
        }
        // Null tells OkHttp not to retry. It is reached for requests without an Authorization
        // header and after a failed refresh.
        return null
    }

    /**
     * @param request cannot be null
     * @return request with auth headers
     */
    fun addAuthHeaders(request: Request): Request {
        // header replaces existing values, so a retried request carries the current token instead
        // of a duplicate.
        return request.newBuilder()
            .header("Authorization", Header.getInstance().getAuthorization())
            .header("User-Agent", Header.getInstance().getUserAgent())
            .method(request.method(), request.body()).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Every request through this interceptor gets both headers, even if it already had them.
        return chain.proceed(addAuthHeaders(chain.request()))
    }

    object SilentLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            // do nothing
        }
    }
}
