package unnamed;

import com.peltavex.teamup.ui.note.search.NoteSearchActivity;

/**
 * The component's view of the note search screen: fills a NoteSearchActivity before it is created.
 */
public interface NoteSearchActivityInjector {
    void inject(NoteSearchActivity activity);
}
