/*
 * Contract for binding an item of type T to a view with a given layout.
 */
package unnamed

import android.view.View

interface ItemBinder<T : ViewModelBase> {
    val layoutId: Int

    fun bindView(view: View, item: T)
}
