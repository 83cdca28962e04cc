/*
 * Rx filter that passes only Long values of zero or more.
 */
package unnamed

import io.reactivex.functions.Predicate

object NonNegativeLongPredicate : Predicate<Long> {
    override fun test(t: Long): Boolean {
        return t >= 0
    }
}
