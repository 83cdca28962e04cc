/*
 * Kotlin type whose underlying type comes from a lazy value made by the storage manager and is
 * requested on each read of delegate.
 */
package unnamed

class LazyKotlinType(
    storageManager: StorageManager,
    computation: Provider<out KotlinType>
) : AbstractKotlinType() {
    private val lazyValue: LazyValue<KotlinType> =
        storageManager.createLazyValue(computation)

    override val delegate: KotlinType
        get() {
            return lazyValue.invoke()
        }

    override val isComputed: Boolean
        get() {
            // Counts as computed once the state is neither NOT_COMPUTED nor COMPUTING; the cast
            // requires createLazyValue to return a LazyValueImpl.
            val lazyValueImpl = lazyValue as LazyValueImpl<*>
            return lazyValueImpl.state != ComputationState.NOT_COMPUTED && lazyValueImpl.state != ComputationState.COMPUTING
        }
}
