/*
 * Maps a ReplyLikedUsersState to list items by passing its replyLikedUserDetails to the owner's
 * mapper.buildItems.
 */
package unnamed

import io.reactivex.functions.Function

class DetailMapper(
        val owner: PeopleListLoader
) : Function<ReplyLikedUsersState, List<PeopleListItem>> {

    override fun apply(targetStateWrapper: ReplyLikedUsersState): List<PeopleListItem> {
        return owner.mapper.buildItems(targetStateWrapper.replyLikedUserDetails)
    }
}
