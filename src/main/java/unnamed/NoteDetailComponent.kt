/*
 * Abstract base that keeps the NoteDetailActivity it was built with.
 */
package unnamed

import com.peltavex.teamup.ui.note.detail.NoteDetailActivity

abstract class NoteDetailComponent constructor(val activity: NoteDetailActivity)
