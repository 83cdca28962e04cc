package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * Creates one screen's view model, handing it the view model's saved state.
 */
public interface ViewModelFactory {

    ViewModel create(SavedStateHandle handle);
}
