/*
 * Base activity for the team-switch dialog that lazily builds one ActivityComponentManager per
 * instance, injects the dialog activity's dependencies from it during onCreate, and sends
 * ViewModel creation through Hilt's activity factory.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity;

public abstract class BaseTeamSwitchActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager activityComponent;
    public final Object componentLock = new Object();

    /** Returns the default ViewModel factory for Activities. */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the superclass factory if Hilt's lookup returns null.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    /**
     * Injection runs before super.onCreate so injected fields are already set when the base
     * class's creation runs; the cast requires this instance to be a TeamSwitchDialogActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ((TeamSwitchDialogActivityInjector) generatedComponent()).injectTeamSwitchDialogActivity((TeamSwitchDialogActivity) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the lock on componentLock together ensure
        // a single manager is created even when threads race.
        if (activityComponent == null) {
            synchronized (componentLock) {
                if (activityComponent == null) {
                    activityComponent = new ActivityComponentManager(this);

                }
            }
        }
        return activityComponent.generatedComponent();
    }
}
