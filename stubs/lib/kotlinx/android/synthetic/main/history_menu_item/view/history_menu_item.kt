/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (gone since
 * Kotlin 1.8, not loadable here) made for layout history_menu_item.xml (View receivers): each property
 * looks its view up by its id in that layout, with the type the app's code uses.
 */
package kotlinx.android.synthetic.main.history_menu_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.rnc.R

val View.history_menu_title: TextView get() = findViewById(R.id.history_menu_title)
val View.history_menu_check: ImageView get() = findViewById(R.id.history_menu_check)
