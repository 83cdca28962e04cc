/*
 * Forwards each received Token to the login view model's handleToken.
 */
package unnamed

import com.peltavex.teamup.data.model.Token
import com.peltavex.teamup.ui.login.LoginAndroidViewModel

class TokenReceivedCallback(private val viewModel: LoginAndroidViewModel) : (Token) -> Unit {
    override fun invoke(p1: Token){
        viewModel.handleToken(p1)
    }
}
