/*
 * Signs in through an Rx chain. A server check runs first and only its success or failure counts.
 * Then the deferred login runs on the io scheduler and is retried on IOException. The resulting
 * Token becomes a ServerState, and success marks login finished in LoginStateManager. An
 * OTPRequiredException becomes a successful ServerState carrying OTP info rather than an error.
 */
package unnamed

import com.peltavex.teamup.data.model.Token
import com.peltavex.teamup.util.OTPRequiredException
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class LoginRepository(
    private val tokenPref: TokenPreference,
    val checkServer: ServerRepository
) {

    private val instance: AppSettings = AppSettings.instance

    fun login(parameter: LoginParameter): Single<ServerState> {
        // ignoreElement drops the check's value, so a failing server check ends the chain before
        // any login is attempted.
        val serverMessages = checkServer.restApi.authApi.getServer()
            .map(ServerCheckMapper)
            .ignoreElement()
        val supplier = LoginSupplier(this, parameter)
        ObjectHelper.requireNonNull(supplier, "singleSupplier is null")
        // defer builds the login Single anew for each subscription, so each retry calls the
        // supplier again.
        val deferredLogin = Single.defer(supplier)
        return serverMessages
            .andThen(deferredLogin.retry(parameter.retryCount.toLong()) { it is IOException }.subscribeOn(Schedulers.io()))
            .map(TokenMapper)
            .doOnSuccess(SaveLoginStateConsumer)
            .onErrorResumeNext(OtpRequiredMapper)
    }

    /**
     * Holds the raw credentials and how many times a sign-in that failed on the network is retried.
     */
    class LoginParameter(
        val clientId: String,
        val clientSecret: String,
        val userId: String,
        val userPw: String,
        val retryCount: Int,
        val retryLimit: Int,
    )

    private object TokenMapper : Function<Token, ServerState> {
        override fun apply(it: Token): ServerState = ServerState(it)
    }

    private object SaveLoginStateConsumer : Consumer<ServerState> {
        override fun accept(it: ServerState) {
            LoginStateManager.setLoginFinished(true)
        }
    }

    /**
     * Errors other than OTPRequiredException are emitted again unchanged.
     */
    private object OtpRequiredMapper : Function<Throwable, Single<ServerState>> {
        override fun apply(e: Throwable): Single<ServerState> =
            if (e is OTPRequiredException) {
                val otpError = e.error
                val description = otpError.description
                Single.just(ServerState(null, OtpInfo(otpError.code, description.message, description.detail)))
            } else {
                Single.error(e)
            }
    }
}
