/*
 * Passes only notice settings that are enabled and have a non-empty token; each input is cast to
 * NoticeSetting.
 */
package unnamed

import io.reactivex.functions.Predicate

object NoticeSettingFilter : Predicate<Any> {
    override fun test(o: Any): Boolean =
        when (val setting = o as NoticeSetting) {
        else -> {
            setting.token.isNotEmpty() && setting.enabled
        }
    }
}
