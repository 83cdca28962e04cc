/*
 * Builds NotiListViewModel instances from a SavedStateHandle plus four repositories supplied
 * through javax.inject Providers.
 */
package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.peltavex.teamup.ui.notification.NotiListViewModel;

public final class NotiListViewModelFactory implements ViewModelFactory {

    public final Provider<Repositories> notiProvider;
    public final Provider<RepositoryBundle> notiListProvider;
    public final Provider<RepositoryPair> notiCountProvider;
    public final Provider<TodoScheduleRepositories> notiFilterProvider;

    public NotiListViewModelFactory(final Provider<Repositories> notiProvider, final Provider<RepositoryBundle> notiListProvider, final Provider<RepositoryPair> notiCountProvider, final Provider<TodoScheduleRepositories> notiFilterProvider) {

        this.notiProvider = notiProvider;
        this.notiListProvider = notiListProvider;
        this.notiCountProvider = notiCountProvider;
        this.notiFilterProvider = notiFilterProvider;
    }

    @Override
    public ViewModel create(final SavedStateHandle handle) {
        // get() is called on every provider for each create, so whether view models share
        // repository instances depends on how each provider is bound. The argument order must
        // match the NotiListViewModel constructor.
        return new NotiListViewModel(handle, notiProvider.get(), notiListProvider.get(), notiCountProvider.get(), notiFilterProvider.get());
    }
}
