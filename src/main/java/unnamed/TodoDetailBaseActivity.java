package unnamed;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import com.peltavex.teamup.ui.todo.changelog.TodoTextDetailViewActivity;

public abstract class TodoDetailBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets callers skip the lock once it is set,
        // and the second check under componentLock ensures only one manager is created.
        if (componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the plain default factory when Hilt returns none.
        ViewModelProvider.Factory theme = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return theme != null ? theme : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((TodoTextDetailViewActivityInjector) generatedComponent()).inject((TodoTextDetailViewActivity) this);
        super.onCreate(savedInstanceState);
    }

    public TodoDetailBaseActivity() {}
}
