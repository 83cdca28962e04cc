package unnamed;

import com.peltavex.teamup.ui.people.PeopleTabViewModel;

public final class PeopleTabViewModelFactory implements sj {
    public final my4<PeopleListLoader> userProvider;
    public final my4<ContactSearcher> tabProvider;
    public final my4<PeopleSearch> filterProvider;

    public PeopleTabViewModelFactory(
            my4<PeopleListLoader> userProvider,
            my4<ContactSearcher> tabProvider,
            my4<PeopleSearch> filterProvider) {
        this.userProvider = userProvider;
        this.tabProvider = tabProvider;
        this.filterProvider = filterProvider;
    }

    @Override
    public zk a(vk creationExtras) {
        // Argument order must match the constructor: PeopleListLoader, ContactSearcher, then
        // PeopleSearch; each get() runs on every creation.
        return new PeopleTabViewModel(
                creationExtras,
                userProvider.get(),
                tabProvider.get(),
                filterProvider.get()
        );
    }
}
