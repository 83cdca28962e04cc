/*
 * For each user, a Single runs UserListCallable with the user's index on the department cache,
 * then maps the result with NoteUserMapper.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.Single

class NoteUserLoader(
    private val repository: DepartmentInfoCache
) : Function<SimpleUserInfo, SingleSource<NoteUserWithDepartments>> {
    override fun apply(user: SimpleUserInfo): SingleSource<NoteUserWithDepartments> {
        return Single.fromCallable(
            UserListCallable(repository, user.userIndex)
        ).map(NoteUserMapper(user))
    }
}
