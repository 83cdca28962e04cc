/*
 * Creates view holders of type T from views and binds a CalendarMonth into them.
 */
package unnamed

import android.view.View

interface ViewHolderFactory<T : ViewHolderBase2> {
    fun createViewHolder(v: View): T
    fun bindViewHolder(viewHolder: T, item: CalendarMonth)
}
