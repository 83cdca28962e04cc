/*
 * Converts a FeedLikedUserDetails response into one PersonListItem per liking user, in input
 * order. Every item shares the response's teamIndex. Position names pass through the loader
 * mapper's hideText, and created times pass through its formatDate.
 */
package unnamed

import io.reactivex.functions.Function

class FeedLikedUsersMapper(private val loader: PeopleListLoader) : Function<FeedLikedUserDetails, List<PersonListItem>> {

    override fun apply(t: FeedLikedUserDetails): List<PersonListItem> {
        val state = loader.mapper
        return t.feedLikedUserDetails.map { like ->
            PersonListItem(
                    t.teamIndex,
                    like.userIndex,
                    like.profileImage,
                    state.hideText(like.positionName),
                    like.name,
                    like.departmentName,
                    createdAt = state.formatDate(like.created))
        }
    }
}
