/*
 * Gives this activity its own Hilt-style component, built once per instance. It exposes that
 * component and uses it to inject the activity as a ContactTracingActivity before the base
 * onCreate runs. View-model creation is routed through DefaultViewModelFactories, with the base
 * factory passed in as the default.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import com.peltavex.teamup.contacttracing.ContactTracingActivity;

public abstract class ContactTracingBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that reads a non-null value outside the lock also sees a fully built
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Lock held only while the manager is first created in generatedComponent.
   */
  public final Object componentLock = new Object();

  // Lazily creates the component manager once, using double-checked locking.
  @Override
  public final Object generatedComponent() {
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
    // Falls back to the base class only when DefaultViewModelFactories.getActivityFactory returns null.
    ViewModelProvider.Factory provider = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    if (provider != null) {
      return provider;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    ((ContactTracingActivityInjector) generatedComponent()).injectContactTracingActivity((ContactTracingActivity) this);
    // Injection happens before this call, so injected fields are already set while the base
    // class's creation logic runs.
    super.onCreate(savedInstance);
  }
}
