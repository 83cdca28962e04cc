package unnamed

import com.bluelinelabs.logansquare.LoganSquare
import com.peltavex.teamup.data.model.Token
import com.peltavex.teamup.domain.login.EmptyTokenException
import com.peltavex.teamup.domain.login.LoginException
import com.peltavex.teamup.domain.login.PasswordMismatchException
import com.peltavex.teamup.domain.login.PrivacyPolicyRequiredException
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

// Sign-in: the oauth2/token answer, read through the app's own Token mapper, decides whether the
// user is in or which error the login screen shows.
class LoginTokenCallableTest {

    private fun check(json: String): Single<Token> =
        LoginTokenCallable<Single<Token>>(LoganSquare.parse(json, Token::class.java)).call()

    @Test
    fun goodTokenPassesThrough() {
        val token = check("""{"access_token":"a1","refresh_token":"r1","token_type":"bearer","expires_in":3600}""").blockingGet()
        assertEquals("a1", token.accessToken)
    }

    @Test
    fun errorsBecomeTheAppsExceptions() {
        assertThrows(PasswordMismatchException::class.java) { check("""{"error":"id_pw_not_match"}""") }
        val policy = assertThrows(PrivacyPolicyRequiredException::class.java) {
            check("""{"error":"privacy_policy_required","error_description":{"privacy_policy":{"content":"terms"}}}""")
        }
        assertEquals("terms", policy.content)
        assertSame(LoginException::class.java, assertThrows(LoginException::class.java) { check("""{"error":"what"}""") }.javaClass)
        // An error wins over a token; an empty error falls through to the token check.
        assertThrows(PasswordMismatchException::class.java) { check("""{"error":"id_pw_not_match","access_token":"a1"}""") }
        assertThrows(EmptyTokenException::class.java) { check("""{"error":"","access_token":""}""") }
    }

    private fun <T : Throwable> assertThrows(type: Class<T>, block: () -> Unit): T =
        org.junit.Assert.assertThrows(type) { block() }
}
