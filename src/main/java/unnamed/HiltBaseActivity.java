/*
 * Hilt base activity that creates its ActivityComponentManager lazily and injects the activity
 * during onCreate. generatedComponent builds the manager at most once, using double-checked
 * locking on componentManagerLock. The volatile field makes the published manager visible to other
 * threads.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity;

public abstract class HiltBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory wraps the default one, and the default is returned directly only if
        // Hilt gives null.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        if (factory != null) return factory;
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((TodoChangeLogComponent) generatedComponent()).injectTodoChangeLogActivity((TodoChangeLogActivity) this);
        // Injection runs before super.onCreate, so injected members are set before the
        // superclass's onCreate starts.
        super.onCreate(savedInstanceState);
    }
}
