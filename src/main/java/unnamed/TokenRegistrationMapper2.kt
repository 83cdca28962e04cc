package unnamed

import io.reactivex.Completable
import io.reactivex.functions.Function

class TokenRegistrationMapper2(
    private val mapper: NoticeSettingMapper
) : Function<Boolean, Completable> {
    /**
     * The repository is called only when the flag is true. Otherwise Completable.complete() is
     * returned.
     */
    override fun apply(tokenRegistered: Boolean): Completable {
        return if (tokenRegistered) mapper.repository.repository.register() else Completable.complete()
    }
}
