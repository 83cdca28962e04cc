package unnamed

import io.reactivex.functions.Function

class FeedLikedUsersMapper(private val loader: PeopleListLoader) : Function<FeedLikedUserDetails, List<PeopleItemViewModel>> {

    override fun apply(t: FeedLikedUserDetails): List<PeopleItemViewModel> {
        val state = loader.mapper
        // One view model per like, in input order; every row shares the input's teamIndex, and
        // note and host stay null.
        return t.feedLikedUserDetails.map { like ->
            PeopleItemViewModel(
                    t.teamIndex,
                    like.user,
                    like.profileImage2,
                    state.hideText(like.positionName),
                    like.top,
                    like.hide,
                    note = null,
                    time = state.formatDate(like.created),
                    host = null)
        }
    }
}
