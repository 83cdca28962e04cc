package unnamed

import com.peltavex.teamup.data.model.Token
import com.peltavex.teamup.util.OTPRequiredException

class LoginRepository(
    private val tokenPref: TokenPref,
    private val checkServer: ServerCheck
) {

    private val instance: PreferenceStore = PreferenceStore.instance

    fun login(parameter: LoginParameter): mj4<ServerState> {
        val serverMessages = checkServer.restApi.service.getServer()
            .v(ServerResponseMapper.instance)
            .n(ServerStateChecker.instance)
        val supplier = LoginSupplier(this, parameter)
        xk4.b(supplier, "singleSupplier is null")
        val deferredLogin = ev4(supplier)
        return serverMessages
            .e(deferredLogin.withRetry(parameter.retryCount, parameter.retryLimit, RetryCondition.instance).withScheduler(null, 1))
            .s(TokenMapper)
            .j(SaveLoginStateConsumer)
            .u(OtpRequiredMapper)
    }

    /**
     * Holds the raw credentials and the retry settings passed to withRetry.
     */
    class LoginParameter(
        val clientId: String,
        val clientSecret: String,
        val userId: String,
        val userPw: String,
        val retryCount: Int,
        val retryLimit: Int,
    )

    private object TokenMapper : mk4<Token, ServerState> {
        override fun apply(it: Token): ServerState = ServerState(it)
    }

    private object SaveLoginStateConsumer : ek4<ServerState> {
        override fun b(it: ServerState) {
            // Only records the logged-in flag; the ServerState is not read.
            EstSharedPreference.getInstance().setLoginState(true)
        }
    }

    private object OtpRequiredMapper : mk4<Throwable, mj4<ServerState>> {
        override fun apply(e: Throwable): mj4<ServerState> =
            if (e is OTPRequiredException) {
                val otpError = e.error
                val description = otpError.description
                mj4.r(ServerState(null, OTPInfo(otpError.code, description.message, description.detail)))
            } else {
                mj4.k(e)
            }
    }
}
