/*
 * Updates the user list screen for a path and its users. Only on the first call does it clear
 * loading and post a goBack event, then it sets the shared firstLoad flag to false so later calls
 * skip that step.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel
import kotlin.jvm.internal.Ref

class UserTagsUpdater(
        val viewModel: UserViewModel,
        val firstLoad: Ref.BooleanRef,
        val userId: Long,
): (Pair<String, List<DataInfo.UserInfo>>) -> Unit {
    override fun invoke(data: Pair<String, List<DataInfo.UserInfo>>) {
        val (fullPath, users) = data
        if (firstLoad.element) {
            viewModel.loading = false
            viewModel.goBack.value = Event(Unit)
            firstLoad.element = false
        }

        // A cached tag name for userId wins; otherwise the last path segment is used, so "A > B >
        // C" gives the title "C".
        viewModel.title.value = viewModel.userTagCache.get(userId) ?: fullPath.split(" > ").last()
        viewModel.dataChange.value = Pair(fullPath, users)
    }
}
