/*
 * Emits each user of a list as a separate Observable item in list order, and an empty list just
 * completes.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Observable
import io.reactivex.functions.Function

object ListFlattener : Function<List<SimpleUserInfo>, Observable<SimpleUserInfo>> {

    override fun apply(t: List<SimpleUserInfo>): Observable<SimpleUserInfo> {
        return Observable.fromIterable(t)
    }
}
