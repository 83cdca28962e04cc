/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (gone since
 * Kotlin 1.8, not loadable here) made for layout view_two_tab_selection.xml (View receivers): each property
 * looks its view up by its id in that layout, with the type the app's code uses.
 */
package kotlinx.android.synthetic.main.view_two_tab_selection.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.peltavex.teamup.rnc.R

val View.twoTabLeftContainer: LinearLayout get() = findViewById(R.id.twoTabLeftContainer)
val View.twoTabRightContainer: LinearLayout get() = findViewById(R.id.twoTabRightContainer)
val View.twoTabLeftText: TextView get() = findViewById(R.id.twoTabLeftText)
val View.twoTabRightText: TextView get() = findViewById(R.id.twoTabRightText)
val View.twoTabLeftCount: TextView get() = findViewById(R.id.twoTabLeftCount)
val View.twoTabRightCount: TextView get() = findViewById(R.id.twoTabRightCount)
