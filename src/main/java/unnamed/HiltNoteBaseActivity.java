/*
 * Activity base that lazily creates one Hilt component manager and uses its component to inject
 * itself at the start of onCreate. It also routes the default view model factory through Hilt's
 * activity factory.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import com.peltavex.teamup.ui.note.post.NotePostActivity;

public abstract class HiltNoteBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass default; if it yields null, the plain superclass
        // factory is used instead.
        ViewModelProvider.Factory q = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return q != null ? q : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ((NotePostActivityBinder) generatedComponent()).bind((NotePostActivity) this);
        // Injection above runs before super.onCreate, so members are set when the superclass
        // starts. The cast there fails with ClassCastException unless this is a NotePostActivity.
        super.onCreate(bundle);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field, so concurrent callers create and share a
        // single ActivityComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
