/*
 * Opens people-list screens, either as a single list through PeopleActivity or as tabs through
 * PeopleTabActivity. Each public entry builds PeopleResourcePack values that pair a
 * LoadPeopleParam with a title string and a count-title string, then starts the activity with them
 * as intent extras.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.people.PeopleActivity
import com.peltavex.teamup.ui.people.PeopleTabActivity
import com.peltavex.teamup.ui.people.common.LoadPeopleParam
import com.peltavex.teamup.ui.people.common.PeopleResourcePack

class PeopleNavigator {
    /**
     * Member list for one feed group on a single screen; the second string resource is the title
     * variant with a count.
     */
    fun openFeedGroupPeople(context: Context, groupId: Long, userId: Long) {
        val people = LoadPeopleParam.FeedGroupPeople(groupId, userId)
        val resourcePack = PeopleResourcePack(people, R.string.member_list, R.string.member_list_with_count)

        startPeopleActivity(context, resourcePack)
    }

    /**
     * Two tabs built from the same feed, reply and team: read people first (flag true), then
     * unread (flag false). Index 0 opens the read tab first.
     */
    fun openFeedReadPeople(context: Context, feedGroupId: Long, feedId: Long, replyId: Long, teamIndex: Long) {
        val resourcePackList = listOf(
            PeopleResourcePack(
                LoadPeopleParam.FeedReadUnReadPeople(feedGroupId, feedId, replyId, teamIndex, true),
                R.string.read, R.string.read_count_bracket
            ),
            PeopleResourcePack(
                LoadPeopleParam.FeedReadUnReadPeople(feedGroupId, feedId, replyId, teamIndex, false),
                R.string.unread, R.string.unread_count_bracket
            )
        )

        startPeopleTabActivity(context, R.string.read_people, resourcePackList, 0)
    }

    /**
     * The tabs are receivers (flag false) and then CC users (flag true), the reverse of the
     * read/unread flag order. firstSelectIndex picks the tab; for example, 1 opens the CC list.
     */
    fun openNoteReceivePeople(context: Context, noteId: Long, firstSelectIndex: Int) {
        val resourcePackList = listOf(
            PeopleResourcePack(
                LoadPeopleParam.NoteReceivePeople(noteId, false),
                R.string.receiving_people, R.string.receiving_people_count
            ),
            PeopleResourcePack(
                LoadPeopleParam.NoteReceivePeople(noteId, true),
                R.string.note_cc_user, R.string.note_cc_user_count
            )
        )

        startPeopleTabActivity(context, R.string.note_received_people, resourcePackList, firstSelectIndex)
    }

    /**
     * The whole pack travels as a single extra under arg_people_resource_pack.
     */
    fun startPeopleActivity(context: Context, pack: PeopleResourcePack) {
        val intent = Intent(context, PeopleActivity::class.java)
        intent.putExtra("arg_people_resource_pack", pack)
        context.startActivity(intent)
    }

    fun startPeopleTabActivity(
        context: Context,
        titleResId: Int,
        resourcePackList: List<PeopleResourcePack>,
        firstSelectIndex: Int
    ) {
        // putParcelableArrayListExtra requires an ArrayList, so the packs are copied into one; the
        // order and tab positions are kept.
        val packList = ArrayList<PeopleResourcePack>()
        packList.addAll(resourcePackList)

        val intent = Intent(context, PeopleTabActivity::class.java)
        // Title resource, pack list and initial tab go as three separate extras. firstSelectIndex
        // is not checked against the list size here.
        intent.putExtra("arg_people_tab_activity_title", titleResId)
        intent.putParcelableArrayListExtra("arg_people_resource_pack_list", packList)
        intent.putExtra("arg_people_tab_first_select", firstSelectIndex)
        context.startActivity(intent)
    }
}
