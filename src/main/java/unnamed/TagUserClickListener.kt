package unnamed

import android.view.View
import com.peltavex.teamup.data.model.TagUserInfo

/**
 * A tag user row's click: hands the row's user to the listener with the image URL and name that the
 * row shows.
 */
class TagUserClickListener(
    private val profileImage: String,
    private val name: CharSequence,
    private val position: String?,
    private val item: TagUserInfo,
    private val listener: (TagUserInfo) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        item.profile = profileImage
        item.name = name.toString()
        item.memo = position.orEmpty()
        listener(item)
    }
}
