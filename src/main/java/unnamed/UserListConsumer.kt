/*
 * Marks the user view model as completed whenever an integer arrives, ignoring its value.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Consumer

class UserListConsumer(private val model: UserViewModel) : Consumer<Int> {
    override fun accept(t: Int) {
        model.completed.value = true
    }
}
