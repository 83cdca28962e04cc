package unnamed;

import android.os.Bundle;

import com.peltavex.teamup.ui.todo.changelog.TodoModifyChangeLogActivity;

public abstract class InjectableActivity extends BaseActivity
        implements wh4<Object> {

    public volatile nh4 componentManager;
    public final Object componentLock = new Object();


    @Override
    public ViewModelSupport.Factory W3() {
        // Falls back to the base factory when ak3.q returns null.
        ViewModelSupport.Factory helperFactory = ak3.q(this);
        if (helperFactory != null) {
            return helperFactory;
        }
        return super.W3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((TodoModifyChangeLogInjector) y()).inject((TodoModifyChangeLogActivity) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Object y() {
        // Created lazily, at most once
        if (componentManager == null) {
            // Double-checked locking; the volatile field makes the built instance visible to other
            // threads.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new nh4(this);
                }
            }
        }
        return componentManager.y();
    }

}
