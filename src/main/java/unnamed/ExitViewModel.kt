/*
 * Chat cell item holding a user name that always uses the chat_cell_exit layout, whatever the
 * typeFactory.
 */
package unnamed

import com.peltavex.teamup.rnc.R

data class ExitViewModel(val userName: String) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory): Int {
        return R.layout.chat_cell_exit
    }
}
