/*
 * Singleton chat cell item that returns the read-line cell layout for any type factory.
 */
package unnamed

import com.peltavex.teamup.rnc.R

object ReadLineType : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory): Int = R.layout.chat_cell_read_line
}
