/*
 * Creates typed holders from views and binds CalendarDay data into them.
 */
package unnamed

import android.view.View

interface ItemBinder2<T : ViewHolderBase2> {
    fun createView(view: View): T
    fun bind(holder: T , data: CalendarDay)
}
