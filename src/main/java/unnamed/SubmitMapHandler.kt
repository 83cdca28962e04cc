/*
 * Hands the view a HashMap copy of the submitted fields as a StatusUpdate.
 */
package unnamed

import java.util.HashMap

class SubmitMapHandler(private val owner: UserProfilePresenter) : ((Map<String, String>) -> Unit) {

    override fun invoke(map: Map<String, String>) {
        owner.view.showStatusUpdate(StatusUpdate(HashMap(map)))
    }
}
