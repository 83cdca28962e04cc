/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (gone since
 * Kotlin 1.8, not loadable here) made for layout view_category_selection.xml (View receivers): each property
 * looks its view up by its id in that layout, with the type the app's code uses.
 */
package kotlinx.android.synthetic.main.view_category_selection.view

import android.view.View
import android.widget.TextView
import com.peltavex.teamup.rnc.R

val View.poolName: TextView get() = findViewById(R.id.poolName)
