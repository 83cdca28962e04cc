/*
 * Click listener whose switch value picks the action on a VoteDetailActivity: 0 opens the people
 * list for the clicked vote item, 1 opens the image viewer on the team files at the clicked
 * position, and any other value throws NullPointerException.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.ui.image.ImageDetailViewActivity
import com.peltavex.teamup.ui.people.common.LoadPeopleParam
import com.peltavex.teamup.ui.people.common.PeopleResourcePack
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity
import kotlin.jvm.internal.Lambda

class VoteDetailClickListener(
        val switch : Int,
        val voteItemSeq : Long,
        val activity : Any
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view : View) {
        when(switch){
            0 -> (activity as VoteDetailActivity).run {
                // Views that are not direct children of itemLayoutView give -1 and are ignored;
                // item positions are 1-based, so the third child, index 2, asks for item 3.
                if (itemLayoutView.indexOfChild(view) != -1) {
                    showPeople.startPeopleActivity(this,
                            PeopleResourcePack(
                                    LoadPeopleParam.VoteItemPeople(
                                            voteItemSeq,
                                            itemLayoutView.indexOfChild(view) + 1
                                    ),
                                    R.string.vote_item_people,
                                    R.string.vote_item_people_count_bracket,
                                    R.string.no_vote_item_people
                            ))
                }
            }
            1 -> (activity as VoteDetailActivity).run {
                    val index = (itemLayoutView.indexOfChild(view))
                    val model = viewModel
                    // fileList must hold an ArrayList of FileInfo; a null value or another list
                    // type makes the cast throw.
                    val files = model.fileList.value as ArrayList<FileInfo>
                    startActivity(
                            ImageDetailViewActivity.createTeamFilesIntent(
                                    this, voteItemSeq, files, index)
                    )
            }
            else -> throw NullPointerException()
        }
    }
}
