/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (gone since
 * Kotlin 1.8, not loadable here) made for layout activity_search_file.xml (Activity receivers): each property
 * looks its view up by its id in that layout, with the type the app's code uses.
 */
package kotlinx.android.synthetic.main.activity_search_file

import android.app.Activity
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.filecollection.search.adapter.CategorySelectionView

val Activity.categoryView: CategorySelectionView get() = findViewById(R.id.categoryView)
