package unnamed;

import android.view.View;

import java.util.HashMap;

/**
 * Base of the note list screen: BaseActivity plus a cache of the views it looks up by id.
 */
public abstract class BaseNoteListActivity extends BaseActivity {
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
