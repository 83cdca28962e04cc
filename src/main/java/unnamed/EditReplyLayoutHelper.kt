/*
 * Supplies the reply-editing screen's button, input and attachment views to the shared post input
 * logic. It also decides how tall the area below the input must be for each combination of
 * keyboard, attachment and orientation state.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feed.reply.EditReplyActivity
import unnamed.PostInputBase.FileState
import unnamed.PostInputBase.KeyboardState
import unnamed.PostInputBase.ScreenState

 class EditReplyLayoutHelper(activity: EditReplyActivity) : PostInputBase(activity) {

    private val fileContainer: View = activity.findViewById(R.id.edit_reply_file_container)
    private val attachmentContainer: View = activity.findViewById(R.id.edit_reply_file_container)
    override val keyboardButton: ImageView = activity.findViewById(R.id.edit_reply_keyboard_btn)
    override val inputView: EditText = activity.findViewById(R.id.edit_reply_content)

    override val fileLayout: View get() = attachmentContainer

    /**
     * In portrait with an attachment and the keyboard shown, the result is keyboardHeight plus the
     * file container's current height, for example 800 + 120 = 920. Every other shown-keyboard
     * case gives keyboardHeight alone.
     */
    override fun getBottomHeight(type: KeyboardState, option: FileState, screen: ScreenState,
                               showAlbum: Boolean
    ): Int = when (screen) {
        ScreenState.PORTRAIT -> when (option) {
            FileState.ATTACHED -> when (type) {
                KeyboardState.SHOWN -> keyboardHeight + fileContainer.getHeight()
                else -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
            else -> when (type) {
                KeyboardState.SHOWN -> keyboardHeight
                else -> 0
            }
        }
        else -> when (option) {
            FileState.ATTACHED -> when (type) {
                KeyboardState.SHOWN -> keyboardHeight
                else -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
            else -> when (type) {
                KeyboardState.SHOWN -> keyboardHeight
                else -> 0
            }
        }
    }

}
