/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (gone since
 * Kotlin 1.8, not loadable here) made for layout layout_loading_progress.xml (View receivers): each property
 * looks its view up by its id in that layout, with the type the app's code uses.
 */
package kotlinx.android.synthetic.main.layout_loading_progress.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.peltavex.teamup.rnc.R

val View.loadingProgressContainer: LinearLayout get() = findViewById(R.id.loadingProgressContainer)
val View.loadingProgress: ProgressBar get() = findViewById(R.id.loadingProgress)
val View.loadingProgressText: TextView get() = findViewById(R.id.loadingProgressText)
val View.loadingUtilButton: Button get() = findViewById(R.id.loadingUtilButton)
