/*
 * On any error, prints its stack trace and posts a new Event to the view model's eventData.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

class UserLoadErrorHandler(
    private val viewModel: UserViewModel
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        error.printStackTrace()
        viewModel.eventData.value = Event(Unit)
    }
}
