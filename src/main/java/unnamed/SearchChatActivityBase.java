package unnamed;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import com.peltavex.teamup.ui.search.chat.SearchChatActivity;

public abstract class SearchChatActivityBase extends BaseActivity
        implements
        GeneratedComponentManager<Object> {

    // This needs to be volatile because it's used in double-check lock.
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // The outer check skips locking once the manager exists. The inner check keeps a single
        // instance when two threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory from DefaultViewModelFactories.getActivityFactory is used when present. Otherwise the inherited one is returned.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    // Dependencies are injected before the activity is created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponent.get().inject(this);
        super.onCreate(savedInstanceState);
    }

}
