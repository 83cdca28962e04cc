/*
 * A zero-argument function that calls checkUserMaxCount on the host's checker.
 */
package unnamed

class CheckUserMaxCountFunction(
    private val host: MaxCountChecker
) : () -> Unit {

    override fun invoke() {
        host.checker.checkUserMaxCount()
    }
}
