/*
 * Looks up one user by id in the owner's database when called.
 */
package unnamed

import java.util.concurrent.Callable

class UserCallable(val owner: FeedGroupRepository2, val userId: Long) : Callable<Any?> {
    override fun call(): Any? = owner.db.findUser(userId)
}
