/*
 * Error callback that prints each received throwable's stack trace and returns Unit.
 */
package unnamed

object ErrorLogger6: Function1<Throwable, Unit> {

    override fun invoke(err: Throwable): Unit {
        err.printStackTrace()

        return Unit
    }

}
