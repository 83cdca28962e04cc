/*
 * Hilt activity base for ScheduleMainActivity: onCreate injects the activity through a lazily
 * created ActivityComponentManager before calling super.onCreate, and the view-model factory
 * defers to Hilt's activity factory.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity;

/** Activity base that injects {@link ScheduleMainActivity} through its generated component. */
public abstract class ScheduleActivityBase extends BaseActivity
    implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    // Falls back to the activity's own default factory when Hilt's lookup returns null.
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection comes before super.onCreate so injected fields are already set when the base
    // class's creation code runs.
    inject();
    super.onCreate(savedInstanceState);
  }

  /**
   * Only a ScheduleMainActivity may extend this class; any other subclass fails here with
   * ClassCastException during onCreate.
   */
  private void inject() {
    ((ScheduleMainActivityInjector) generatedComponent()).injectScheduleMainActivity((ScheduleMainActivity) this);
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked with a volatile field, so one ActivityComponentManager is created per activity even under
    // concurrent calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
