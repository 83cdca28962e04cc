package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import unnamed.Observable

object ListFlattener : Function<List<SimpleUserInfo>, Observable<SimpleUserInfo>> {

    override fun apply(t: List<SimpleUserInfo>): Observable<SimpleUserInfo> {
        // Emits users in list order; an empty list just completes.
        return Observable.fromIterable(t)
    }
}
