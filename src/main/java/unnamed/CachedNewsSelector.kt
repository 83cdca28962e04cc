package unnamed

import com.peltavex.teamup.data.model.NewsInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Emits the stored news until the server's list arrives, then the server's list.
 */
class CachedNewsSelector(private val fromCache: Observable<List<NewsInfo>>) :
    Function<Observable<List<NewsInfo>>, ObservableSource<List<NewsInfo>>> {

    override fun apply(fromNetwork: Observable<List<NewsInfo>>): ObservableSource<List<NewsInfo>> =
        Observable.merge(fromNetwork, fromCache.takeUntil(fromNetwork))
}
