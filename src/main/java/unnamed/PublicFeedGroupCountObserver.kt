/*
 * Receives a PublicFeedGroupCount and publishes its total into the view model's groupCount value.
 */
package unnamed

import com.peltavex.teamup.data.model.PublicFeedGroupCount
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupViewModel

internal class PublicFeedGroupCountObserver(private val model: PublicFeedGroupViewModel) : (PublicFeedGroupCount) -> Unit {

    override fun invoke(count: PublicFeedGroupCount) {
        model.groupCount.value = count.total
    }

}
