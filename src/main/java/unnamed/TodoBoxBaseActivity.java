package unnamed;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import com.peltavex.teamup.ui.todo.box.TodoBoxActivity;

/**
 * Hilt base of {@link TodoBoxActivity}: its component manager, which the box's pages
 * (TodoListFragment, Hilt fragments) need in their host, and its injection through
 * {@link TodoBoxCallback}.
 */
public abstract class TodoBoxBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        // If Hilt gives no factory, the plain one from the base class is used.
        if (factory != null) return factory;
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside the lock keeps two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Injection comes before super.onCreate, because the base onCreate may restore fragments that
     * need this activity's component and injected fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((TodoBoxCallback) generatedComponent()).onTodoBoxReady((TodoBoxActivity) this);
        super.onCreate(savedInstanceState);
    }
}
