/*
 * Chat cell data for a kick notice, drawn with the kick layout.
 */
package unnamed

import com.peltavex.teamup.rnc.R

data class KickViewModel(val userName: String, val kickedUserNames: String) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_kick
}
