/*
 * Base for the splash activity that lazily creates a Hilt activity component manager and exposes
 * its component. It supplies Hilt's view-model factory, falling back to the default one, and
 * injects the activity before the superclass's creation runs.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import android.os.Bundle;

import com.peltavex.teamup.ui.splash.SplashActivity;

public abstract class SplashActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes a fully built manager visible to the
        // unlocked check, and the lock ensures only one manager is created by concurrent callers.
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
        // Hilt's factory takes precedence; the default one is used only when it returns null.
        ViewModelProvider.Factory viewModelFactory =
                DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        if (viewModelFactory != null) {
            return viewModelFactory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ((SplashActivityComponent) generatedComponent()).inject((SplashActivity) this);
        // Injection runs first, so injected fields are already set when the superclass's creation
        // logic runs.
        super.onCreate(bundle);
    }
}
