/*
 * Callback interface receiving either a ListItem or a TagUserInfo.
 */
package unnamed

import com.peltavex.teamup.data.model.TagUserInfo

interface TagListener {
    fun onListItem(item: ListItem)

    fun onTagUser(tagUserInfo: TagUserInfo)
}
