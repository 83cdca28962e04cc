/*
 * Hilt base activity that lazily creates its activity component, supplies Hilt's view-model
 * factory, and injects the activity through the component before the base onCreate runs.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import com.peltavex.teamup.ui.timeline.user.TimeLineUserMainActivity;

public abstract class HiltTimelineActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the default factory only if Hilt returns none.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        if (factory != null) {
            return factory;
        } else {
            return super.getDefaultViewModelProviderFactory();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so injected members are set when base setup runs;
        // the casts require this object to be a TimeLineUserMainActivity and the component to
        // implement TimelineUserCallback.
        Object v = generatedComponent();
        TimelineUserCallback callback = ((TimelineUserCallback) v);
        TimeLineUserMainActivity activity = ((TimeLineUserMainActivity) this);
        callback.onUserReady(activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the lock make sure the manager is created once even if threads
        // race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

}
