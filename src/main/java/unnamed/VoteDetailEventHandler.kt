/*
 * Handles VoteDetailActivity events delivered through LiveData. ShowPeople opens a tabbed people
 * list that splits a vote's participants from its non-participants. ProfileClick opens the tapped
 * user's profile for the given team.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.people.common.LoadPeopleParam
import com.peltavex.teamup.ui.people.common.PeopleResourcePack
import com.peltavex.teamup.ui.profile.UserProfileActivity
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity
import androidx.lifecycle.Observer

class VoteDetailEventHandler(private val   parent: VoteDetailActivity) : Observer<Any> {

    override fun onChanged(t: Any?) {
        // A null event, or any Event subtype other than the two below, matches no branch and is
        // ignored.
        val event = t as VoteDetailActivity.Event?
        when (event) {
            is VoteDetailActivity.Event.ShowPeople -> {
                val showPeople = parent.showPeople

                val groupIndex = event.groupIndex
                val voteIndex = event.voteIndex
                // Both packs query the same group and vote and differ only in the boolean flag.
                // Only the second pack adds extra strings, including all_people_participated_vote.
                val resourcePacks = listOf(
                        PeopleResourcePack(LoadPeopleParam.VoteParticipationPeople(groupIndex, voteIndex, true), R.string.participation),
                        PeopleResourcePack(LoadPeopleParam.VoteParticipationPeople(groupIndex, voteIndex, false), R.string.non_participation, R.string.non_participation, R.string.all_people_participated_vote))
                showPeople.startPeopleTabActivity(parent, R.string.vote_participated_people, resourcePacks, 0)
            }
            is VoteDetailActivity.Event.ProfileClick -> {
                UserProfileActivity.start(parent, event.teamIndex, event.userIndex)
            }
        }
    }
}
