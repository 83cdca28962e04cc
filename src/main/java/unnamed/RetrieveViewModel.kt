/*
 * Chat list item for a retrieve message, always drawn with the chat_cell_retrieve_message layout
 * whatever the type factory. It carries the message index, popup text, creation string and sender
 * details, plus a mutable readCount that starts empty. Equality and hashing cover the six
 * constructor values but not readCount, so two items that differ only in read count compare equal.
 */
package unnamed

import com.peltavex.teamup.rnc.R

class RetrieveViewModel (
    override val index: Long,
    val popupContent: String,
    override val created: String,
    override val userName: String,
    val userIndex: Long,
    override val profileImageUrl: String
) : ChatMessageItem {

    override fun getLayoutId(typeFactory: TypeFactory): Int {
        return R.layout.chat_cell_retrieve_message
    }

    override var readCount = ""

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is RetrieveViewModel) {
                val otherModel = other
                if (index == otherModel.index
                    && popupContent == otherModel.popupContent
                    && created == otherModel.created
                    && userName == otherModel.userName
                    && userIndex == otherModel.userIndex
                    && profileImageUrl == otherModel.profileImageUrl
                ) {
                    return true
                }
            }
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // Uses the standard 31-multiplier chain over the six fields in declaration order, leaving
        // out readCount to match equals.
        val i = index.hashCode() * 31
        val i1 = (i + popupContent.hashCode()) * 31
        val i2 = (i1 + created.hashCode()) * 31
        val i3 = ((i2 + userName.hashCode()) * 31 + userIndex.hashCode()) * 31
        return i3 + profileImageUrl.hashCode()
    }

    override fun toString(): String {
        // Lists the six constructor values in order; readCount is not shown.
        return StringUtils.finish(
            StringUtils.startBuilder("RetrieveViewModel(index=").append(
                index
            ).append(", popupContent=").append(popupContent).append(", created=").append(
                created
            ).append(", userName=").append(userName).append(", userIndex=").append(
                userIndex
            ).append(", profileImageUrl="), profileImageUrl, ")"
        )
    }
}
