/*
 * Builds PeopleTabViewModel from a saved-state handle and three injected dependencies, each
 * fetched through its Provider.
 */
package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.peltavex.teamup.ui.people.PeopleTabViewModel;

public final class PeopleTabViewModelFactory implements ViewModelFactory {
    /**
     * The three providers are only stored here. They are resolved inside create, not in the
     * constructor.
     */
    public final Provider<PeopleListLoader> userProvider;
    public final Provider<ContactSearcher> tabProvider;
    public final Provider<PeopleSearch> filterProvider;

    public PeopleTabViewModelFactory(
            Provider<PeopleListLoader> userProvider,
            Provider<ContactSearcher> tabProvider,
            Provider<PeopleSearch> filterProvider) {
        this.userProvider = userProvider;
        this.tabProvider = tabProvider;
        this.filterProvider = filterProvider;
    }

    @Override
    public ViewModel create(SavedStateHandle creationExtras) {
        // The argument order must match the PeopleTabViewModel constructor: the handle first, then
        // the PeopleListLoader, the ContactSearcher and the PeopleSearch. Each get() runs once per
        // create call.
        return new PeopleTabViewModel(
                creationExtras,
                userProvider.get(),
                tabProvider.get(),
                filterProvider.get()
        );
    }
}
