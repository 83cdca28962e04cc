package unnamed;

import com.peltavex.teamup.ui.notification.NotiListViewModel;

/**
 * Each create call takes a fresh value from every provider, not a cached one.
 */
public final class NotiListViewModelFactory implements sj {

    public final my4<Repositories> notiProvider;
    public final my4<RepositoryBundle> notiListProvider;
    public final my4<RepositoryPair> notiCountProvider;
    public final my4<TodoScheduleRepositories> notiFilterProvider;

    public NotiListViewModelFactory(final my4<Repositories> notiProvider, final my4<RepositoryBundle> notiListProvider, final my4<RepositoryPair> notiCountProvider, final my4<TodoScheduleRepositories> notiFilterProvider) {

        this.notiProvider = notiProvider;
        this.notiListProvider = notiListProvider;
        this.notiCountProvider = notiCountProvider;
        this.notiFilterProvider = notiFilterProvider;
    }

    @Override
    public zk a(final vk handle) {
        // The provider order here must match the parameter order of NotiListViewModel's
        // constructor.
        return new NotiListViewModel(handle, notiProvider.get(), notiListProvider.get(), notiCountProvider.get(), notiFilterProvider.get());
    }
}
