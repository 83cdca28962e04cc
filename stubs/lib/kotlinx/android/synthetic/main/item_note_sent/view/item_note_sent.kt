/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (gone since
 * Kotlin 1.8, not loadable here) made for layout item_note_sent.xml (View receivers): each property
 * looks its view up by its id in that layout, with the type the app's code uses.
 */
package kotlinx.android.synthetic.main.item_note_sent.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.rnc.R

val View.noteListNoteTitle: TextView get() = findViewById(R.id.noteListNoteTitle)
val View.noteListUserName: TextView get() = findViewById(R.id.noteListUserName)
val View.noteListTime: TextView get() = findViewById(R.id.noteListTime)
val View.noteFileImageView: ImageView get() = findViewById(R.id.noteFileImageView)
val View.noteListPcStatus: ImageView get() = findViewById(R.id.noteListPcStatus)
val View.noteSentStatus: TextView get() = findViewById(R.id.noteSentStatus)
val View.noteListProfileImage: ImageView get() = findViewById(R.id.noteListProfileImage)
