/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (gone since
 * Kotlin 1.8, not loadable here) made for layout fragment_note_list_child.xml (Fragment receivers): each property
 * looks its view up by its id in that layout, with the type the app's code uses.
 */
package kotlinx.android.synthetic.main.fragment_note_list_child

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.NoteLoadingLayout

val Fragment.listNoteSwipeRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.listNoteSwipeRefresh)
val Fragment.listNoteLoadingLayout: NoteLoadingLayout get() = requireView().findViewById(R.id.listNoteLoadingLayout)
val Fragment.receivedRecyclerView: RecyclerView get() = requireView().findViewById(R.id.receivedRecyclerView)
