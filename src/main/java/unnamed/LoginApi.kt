package unnamed

import com.peltavex.teamup.api.retrofit.AuthApi
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R

/**
 * The auth API for requests made with the account's own password (the password change): built
 * by the factory on first use, against the auth host.
 */
class LoginApi(authApiFactory: () -> AuthApi) {
    val authApi: AuthApi by lazy(authApiFactory)

    companion object {
        @JvmField
        val DEFAULT = LoginApi(AuthApiFactory(TeamUPApplication.instance.getString(R.string.auth_host_name)))
    }
}
