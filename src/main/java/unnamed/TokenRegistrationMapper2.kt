package unnamed

import io.reactivex.functions.Function

class TokenRegistrationMapper2<T, R>(
    private val mapper: NoticeSettingMapper
) : Function<Boolean, Any> {
    /**
     * The repository is called only when the flag is true. Otherwise the empty literal is
     * returned.
     */
    override fun apply(tokenRegistered: Boolean): Any {
        return if (tokenRegistered) mapper.tokenSource.repository.register() else LiteralExpr.EMPTY
    }
}
