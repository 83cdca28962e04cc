/*
 * Base activity for the note search screen. It lazily creates one ActivityComponentManager per
 * activity and exposes that manager's component. It routes the default ViewModel factory through
 * Hilt's activity factory. It injects the activity before the platform onCreate runs.
 */
package unnamed;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import com.peltavex.teamup.ui.note.search.NoteSearchActivity;

public abstract class BaseNoteSearchActivity extends BaseActivity
        implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    // Falls back to the plain default factory when Hilt's lookup returns null.
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile read lets later calls skip the lock, and the second
    // check inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ((NoteSearchActivityInjector) this.generatedComponent()).inject((NoteSearchActivity) this);
    // Injection runs before super.onCreate, so injected fields are already set when base-class
    // creation code runs; the cast above requires this object to be a NoteSearchActivity.
    super.onCreate(savedInstanceState);
  }
}
