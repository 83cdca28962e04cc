/*
 * Exposes the view model's reload() as a no-argument function value.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

class UserViewModelReloadAction(val viewModel:UserViewModel) : (()->Unit) {
    override fun invoke() {
        viewModel.reload()
    }
}
