package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.HashMap;

/**
 * Base of the note list and note detail screens, as Hilt's base of an entry point: BaseActivity
 * whose view models (and those of its pages) come from the app's graph, plus a cache of the views
 * it looks up by id.
 */
public abstract class BaseNoteListActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private final HashMap<Integer, View> viewCache = new HashMap<>();
    private volatile ActivityComponentManager componentManager;

    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (viewCache) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
