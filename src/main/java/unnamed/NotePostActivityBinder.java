/*
 * Single-method contract for acting on a NotePostActivity instance.
 */
package unnamed;

import com.peltavex.teamup.ui.note.post.NotePostActivity;

public interface NotePostActivityBinder {
    void bind(NotePostActivity activity);
}
