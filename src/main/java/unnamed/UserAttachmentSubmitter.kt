/*
 * Posts an Attach event with the keys of the attached items and the view model's target id.
 */
package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel

import java.util.ArrayList

/**
 *  첨부된 사용자들의 ID 목록을 이벤트로 전달
 */
internal class UserAttachmentSubmitter(private val viewModel: SelectUserViewModel) : () -> Unit {
    override fun invoke() {
        val memberIds = viewModel.attachedItems.keys.map { it.key }
        // Throws if targetId is null, so it must be set before this runs.
        viewModel.events.value = SelectUserEvent.Attach(ArrayList(memberIds),
            viewModel.targetId!!
        )
    }
}
