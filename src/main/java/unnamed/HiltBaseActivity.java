package unnamed;

import android.os.Bundle;

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity;

/**
 * Activity base whose component manager is built lazily under double-checked locking.
 */
public abstract class HiltBaseActivity extends BaseActivity implements wh4<Object> {
    public volatile nh4 componentManager;
    public final Object componentManagerLock = new Object();

    @Override
    public bl.b W3() {
        bl.b factory = ak3.q(this);
        if (factory != null) return factory;
        return super.W3();
    }

    @Override
    public final Object y() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new nh4(this);
                }
            }
        }
        return componentManager.y();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((TodoChangeLogComponent) y()).injectTodoChangeLogActivity((TodoChangeLogActivity) this);
        super.onCreate(savedInstanceState);
    }
}
