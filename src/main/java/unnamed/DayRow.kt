/*
 * Pairs the date cell binders of one row with the optional layout that holds them.
 */
package unnamed

import android.widget.LinearLayout

class DayRow(val dayHolders: MutableList<DateCellBinder>) {
    var container: LinearLayout? = null
}
