/*
 * Names which people list to load, as one sealed case per source of people, each with the ids it
 * needs. PeopleListLoader takes it from PeopleResourcePack.loadPeopleParam. It is Parcelable, so
 * it can travel inside intent extras and saved state.
 */
package com.peltavex.teamup.ui.people.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a people list shows; PeopleListLoader loads each kind.
 */
sealed class LoadPeopleParam : Parcelable {

    @Parcelize
    class FeedLikePeople(val teamIndex: Long, val feedIndex: Long) : LoadPeopleParam()

    @Parcelize
    class FeedReplyLikePeople(val teamIndex: Long, val feedIndex: Long, val replyIndex: Long) : LoadPeopleParam()

    @Parcelize
    class FeedGroupPeople(val teamIndex: Long, val feedGroupIndex: Long) : LoadPeopleParam()

    /**
     * isRead chooses between the readers and non-readers of the feed.
     */
    @Parcelize
    class FeedReadUnReadPeople(
        val feedGroupIndex: Long,
        val feedIndex: Long,
        val replyIndex: Long,
        val teamIndex: Long,
        val isRead: Boolean
    ) : LoadPeopleParam()

    /**
     * isCc chooses between the two receiver lists of the note.
     */
    @Parcelize
    class NoteReceivePeople(val noteIndex: Long, val isCc: Boolean) : LoadPeopleParam()

    @Parcelize
    class NoteReadUnReadPeople(val noteIndex: Long, val isRead: Boolean) : LoadPeopleParam()

    @Parcelize
    class VoteParticipationPeople(val groupIndex: Long, val voteIndex: Long, val select: Boolean) : LoadPeopleParam()

    @Parcelize
    class VoteItemPeople(val voteIndex: Long, val itemIndex: Int) : LoadPeopleParam()

    /**
     * Lists the given user ids within the group.
     */
    @Parcelize
    class TodoUsers(val groupIndex: Long, val userIdList: List<Long>) : LoadPeopleParam()

    @Parcelize
    class ScheduleUsers(val groupIndex: Long, val userIdList: List<Long>) : LoadPeopleParam()
}
