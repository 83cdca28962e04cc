/*
 * Builds a RemindSettingViewModel from a BlockNoticeRepository obtained from the provider on each
 * create call.
 */
package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.peltavex.teamup.ui.setting.remind.RemindSettingViewModel;

public final class RemindSettingViewModelFactory implements ViewModelFactory {
    public final Provider<BlockNoticeRepository> provider;

    public RemindSettingViewModelFactory(Provider<BlockNoticeRepository> provider) {
        this.provider = provider;
    }

    @Override
    public final ViewModel create(SavedStateHandle creationExtras) {
        // The SavedStateHandle is not used; the view model receives only the repository.
        return new RemindSettingViewModel(this.provider.get());
    }
}
