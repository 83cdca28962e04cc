/*
 * Holds one chat message item whose layout is always the retrieved-message self cell, whatever
 * type factory is passed; its read count starts empty.
 */
package unnamed

import com.peltavex.teamup.rnc.R

data class RetrieveSelfViewModel(
    override val index: Long,
    val popupContent: String,
    override val created: String,
    override val userName: String,
    override val profileImageUrl: String
) : ChatMessageItem {

    override var readCount = ""

    override fun getLayoutId(typeFactory: TypeFactory): Int =
        R.layout.chat_cell_retrieved_message_self
}
