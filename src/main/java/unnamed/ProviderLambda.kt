/*
 * Adapts a javax.inject Provider to a function that ignores its argument and returns get().
 */
package unnamed

class ProviderLambda(private val provider: javax.inject.Provider<*>) : Function1<Any, Any?> {
    override fun invoke(it: Any) = provider.get()
}
