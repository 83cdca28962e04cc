/*
 * Runnable that shows a long toast telling the user the token has expired and to log in again,
 * using the application's localized context.
 */
package unnamed

import android.widget.Toast
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R

/**
 * 토큰이 만료되었다고 알리는 토스트 메시지를 표시해주는 Runnable
 */
internal object ExpiredTokenToast : Runnable {
    override fun run() {
        Toast.makeText(TeamUPApplication.getLocalizedContext(), R.string.expired_token_please_relogin, Toast.LENGTH_LONG).show()
    }
}
