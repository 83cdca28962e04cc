/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (gone since
 * Kotlin 1.8, not loadable here) made for layout activity_simple_image_list.xml (Activity receivers): each property
 * looks its view up by its id in that layout, with the type the app's code uses.
 */
package kotlinx.android.synthetic.main.activity_simple_image_list

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.imageList: RecyclerView get() = findViewById(R.id.imageList)
