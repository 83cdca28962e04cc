/*
 * Handles the vote type radio group on the post vote screen by mapping the checked button to
 * DATE_TYPE or TEXT_TYPE. A change is acted on only when the new type differs from itemType. If
 * any existing item has a non-blank title or an attached file, the listener posts a confirmation
 * event carrying the new type and does not switch. Otherwise it switches the type at once and
 * posts a done event.
 */
package unnamed

import android.widget.RadioGroup
import com.peltavex.teamup.data.model.vote.VoteItemType
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.post.PostVoteActivity

class PostVoteRadioListener(private val activity: PostVoteActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radio: RadioGroup, checked: Int) {
        with(activity) {
            // This runs on every check, before the type is validated and even when the type is
            // unchanged.
            onVoteTypeChecked()
            // Any other button id throws IllegalArgumentException.
            val newMode = when (checked) {
                R.id.voteDateRadioButton -> VoteItemType.DATE_TYPE
                R.id.voteTextRadioButton -> VoteItemType.TEXT_TYPE
                else -> throw IllegalArgumentException("Illegal type")
            }
            viewModel.run {
                if (newMode != itemType.value) {
                    // Entered titles or attached files need a confirmation before the type changes
                    voteItems.value?.run {
                        if (map(VoteItemViewModel::itemTitle).any { !it.isNullOrBlank() }) {
                            confirmEvent.setValue(DialogEvent.Show(newMode))
                            // The early return skips changeItemType, so the type stays as it is
                            // for now.
                            return
                        }
                    }
                    voteItems.value?.map(VoteItemViewModel::voteFileInfo)?.run {
                        if (any { it != null }) {
                            confirmEvent.setValue(DialogEvent.Show(newMode))
                            return
                        }
                    }
                    // Reached when the item list is null or empty, or when no item has a title or
                    // a file.
                    changeItemType(newMode)
                    typeChangedEvent.setValue(NotifyEvent.Done)
                }
            }
        }
    }
}
