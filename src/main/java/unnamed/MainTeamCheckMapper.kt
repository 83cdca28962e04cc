package unnamed

import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import io.reactivex.Completable
import io.reactivex.functions.Function

class MainTeamCheckMapper<T, R> : Function<T, R> {
    /**
     * Both branches are cast to R. A null mainTeam yields a Completable that errors with an
     * IllegalStateException.
     */
    override fun apply(t: T): R {
        (t as UserCompanyExtras).mainTeam ?: return Completable.error(
            IllegalStateException("내가 메인팀에 속해있지 않아 메인팀 사용자를 볼 수 없다")
        ) as R
        return Completable.complete() as R
    }

    companion object {
        val INSTANCE = MainTeamCheckMapper<Any, Any>()
    }
}
