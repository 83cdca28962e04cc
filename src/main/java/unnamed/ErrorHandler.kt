/*
 * Posts any throwable to the owner's state as a SearchFileLoadState.Error.
 */
package unnamed

class ErrorHandler(private val owner: SearchFileFlow) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        owner.state.postValue(SearchFileLoadState.Error(throwable))
    }
}
