/*
 * RxJava Function that pairs the fixed user with an incoming List<String> as
 * NoteUserWithDepartments, using unchecked casts.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class NoteUserMapper<T, R>(private val user: SimpleUserInfo) : Function<T, R> {

    override fun apply(t: T): R {
        return NoteUserWithDepartments(user, t as List<String>) as R
    }
}
