/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (gone since
 * Kotlin 1.8, not loadable here) made for layout item_file_horizotal_small.xml (View receivers): each property
 * looks its view up by its id in that layout, with the type the app's code uses.
 */
package kotlinx.android.synthetic.main.item_file_horizotal_small.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.rnc.R

val View.fileIcon: ImageView get() = findViewById(R.id.fileIcon)
val View.fileName: TextView get() = findViewById(R.id.fileName)
val View.fileSize: TextView get() = findViewById(R.id.fileSize)
val View.fileMore: ImageView get() = findViewById(R.id.fileMore)
