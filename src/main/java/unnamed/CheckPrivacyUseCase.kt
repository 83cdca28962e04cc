package unnamed

import io.reactivex.Completable

/**
 * Checks a text before it is sent or posted: a text that holds a resident registration number
 * (six birth digits, a dash or a space or nothing, then seven digits starting with 1 to 8) fails
 * with PrivacyException, and nothing is sent.
 */
class CheckPrivacyUseCase {

    data class Param(val text: String)

    class PrivacyException(val found: String) : Exception("personal information in text")

    fun execute(param: Param): Completable {
        return Completable.defer {
            val found = RESIDENT_NUMBER.find(param.text)
            if (found == null) Completable.complete() else Completable.error(PrivacyException(found.value))
        }
    }

    companion object {
        private val RESIDENT_NUMBER = Regex("(?<!\\d)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])[- ]?[1-8]\\d{6}(?!\\d)")
    }
}
