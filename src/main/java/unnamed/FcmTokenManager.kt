/*
 * Manages this device's Firebase push token: it fetches the token, posts it with device and app
 * details to the push token API, and clears it from preferences. Register and refresh share one
 * pipeline: a callable built with the token feeds a mapper that returns the Completable to run,
 * and the outcome reaches onResult through the error or completion handler. Stored state lives in
 * fcmPref's preferences under "token" and "postSuccess", opened with the held context.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.peltavex.teamup.api.retrofit.request.FcmTokenRequest
import com.peltavex.teamup.rnc.R
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class FcmTokenManager(private val restApi: TeamUpApiClient,
                      private val fcmPref: FcmPreference,
                      private val authPref: TokenPreference,
                      private val context: Context) {

    val TAG = FcmTokenManager::class.java.simpleName

    /** Where PostTokenSaver keeps the posted token: these preferences, read with this context. */
    val prefsProvider: FcmPreference get() = fcmPref
    val prefsKey: Context get() = context

    /**
     * Blanks the stored token and sets the post flag to false, each through its own editor
     * committed with apply.
     */
    fun clearTokenPrefs() {
        val editor = fcmPref.getPreferences(context).edit()
        editor.putString("token", "")
        editor.apply()

        val editor2 = fcmPref.getPreferences(context).edit()
        editor2.putBoolean("postSuccess", false)
        editor2.apply()
    }

    /**
     * The token's value is not checked beyond null: the result is true only when a token is given
     * and the auth preferences hold a non-empty access token.
     */
    fun hasToken(token: String?): Boolean {
        return if (token == null) false else authPref.getAccessToken()?.isNotEmpty() ?: false
    }

    /**
     * The lint warning is suppressed because ANDROID_ID is read below.
     */
    @SuppressLint("HardwareIds")
    fun postFcmToken(token: String): Completable {
        val appName = context.getString(R.string.app_name)
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val appVersion = info.versionName
        val deviceModel = Build.MODEL
        val deviceName = Build.DEVICE
        val osVersion = Build.VERSION.RELEASE
        val uid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // The request carries the token with the device id, name, model, OS version, app name and
        // app version; the numeric arguments are fixed.
        return restApi.pushTokenApi.postFCMToken(
            FcmTokenRequest(
                token,
                1,
                uid,
                deviceName,
                deviceModel,
                osVersion,
                appName,
                appVersion,
                1,
                1,
                1,
                1
            )
        )
    }

    fun registerFcmToken(onResult: (TokenResult) -> Unit) {
        // Only a success listener is added, so if Firebase fails to return an instance id,
        // onResult is never called.
        FirebaseInstanceId.getInstance()
            .instanceId
            .addOnSuccessListener{ result ->
                val token = result.token
                val completable = Single.fromCallable(NamedLoadCallable(this, token))
                    .flatMapCompletable(TokenPostMapper(this, token))
                    .compose(SchedulerProvider.completableSchedulers)
                completable.subscribeBy(ErrorCallbackInvoker(this, onResult), TokenPostCompleteCallback(this, onResult))
            }
    }
    /**
     * Follows the registerFcmToken pipeline, but TokenRefreshMapper and
     * TokenRefreshCompleteCallback handle the post and completion.
     */
    fun refreshFcmToken(onResult: (TokenResult) -> Unit) {
        FirebaseInstanceId.getInstance()
            .instanceId
            .addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
                override fun onSuccess(result: InstanceIdResult) {
                    val token = result.token
                    val completable = Single.fromCallable(
                        NamedLoadCallable(
                            this@FcmTokenManager,
                            token
                        )
                    )
                        .flatMapCompletable(
                            TokenRefreshMapper(
                                this@FcmTokenManager,
                                token
                            )
                        )
                        .compose(SchedulerProvider.completableSchedulers)
                    completable.subscribeBy(ErrorCallbackInvoker(this@FcmTokenManager, onResult),
                        TokenRefreshCompleteCallback(
                            this@FcmTokenManager, onResult
                        )
                    )
                }
            })
    }

    /**
     * On logout: the stored push token is cleared, then the caller is told. A failure clears it
     * too and is reported as a failure.
     */
    fun removeToken(onResult: (TokenResult) -> Unit) {
        // No scheduler is applied, so the action runs on the calling thread before this method
        // returns.
        Completable.fromAction(DelegatingRunnable(this))
            .subscribe({ onResult(TokenResult.Success) }, { error ->
                RetryOnError(this).accept(error)
                onResult(TokenResult.Failure(error))
            })
    }

    /**
     * Static entry points that forward to clearTokenPrefs on the given manager.
     */
    companion object {
        @JvmStatic
        fun runAction(owner: FcmTokenManager) {
            owner.clearTokenPrefs()
        }

        @JvmStatic
        fun clearTokenPrefs(owner: FcmTokenManager) {
            owner.clearTokenPrefs()
        }
    }
}
