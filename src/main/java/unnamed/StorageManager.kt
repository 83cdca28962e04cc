/*
 * Factory for key-value caches, lazy values and memoized functions, each built from a computation.
 * Lazy value variants differ by an extra onRecursion value or callback, a postCompute hook, or
 * nullable results; memoized functions come with or without nullable values.
 */
package unnamed

interface StorageManager {
    fun <K : Any, V : Any> createCache(): KeyValueHolder<K, V>
    fun <T> createRecursionTolerantLazyValue(computable:Provider<out T>, onRecursion:T): LazyValue<T>
    fun <T> createLazyValue(computable: Provider<out T>): LazyValue<T>
    fun <T : Any> createNullableLazyValue(computable: Provider<out T>): NullableLazyValue<T>
    fun <T> createLazyValueWithPostCompute(computable: Provider<out T>, onRecursion:(Boolean)->T, postCompute:(T)->Unit): LazyValue<T>
    fun <K : Any, V : Any> createMemoizedFunction(compute: (K) -> V): ParamCallback<K, V>
    fun <K : Any, V : Any> createMemoizedFunctionWithNullableValues(compute: (K) -> V): ParamFunction<K, V>
}
