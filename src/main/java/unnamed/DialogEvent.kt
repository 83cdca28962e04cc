package unnamed

import com.peltavex.teamup.data.model.vote.VoteItemType

/** A confirmation the vote post screen asks for: Show changes the item type once confirmed. */
sealed class DialogEvent {
    data class Show(val itemType: VoteItemType) : DialogEvent()
}
