package unnamed;

import android.os.Bundle;

import com.peltavex.teamup.ui.todo.changelog.TodoTextDetailViewActivity;

public abstract class TodoDetailBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field publishes the finished manager to other
        // threads, and the lock ensures only one is ever created.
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
    public ModelProvider.Factory getDefaultViewModelFactory() {
        ModelProvider.Factory theme = ColorUtils.defaultFactoryFor(this);
        // Uses the factory from ColorUtils when it gives one, else the framework default.
        return theme != null ? theme : super.getDefaultViewModelFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((TodoTextDetailViewActivityInjector) generatedComponent()).inject((TodoTextDetailViewActivity) this);
        super.onCreate(savedInstanceState);
    }

    public TodoDetailBaseActivity() {}
}
