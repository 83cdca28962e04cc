/*
 * Resolves the Main coroutine dispatcher once, when the object is initialized. It lists the
 * service-provided dispatcher factories, picks the one with the highest loadPriority, and asks it
 * to build a dispatcher from the full factory list. Any failure propagates out of initialization.
 */
package unnamed

import kotlinx.coroutines.internal.MainDispatcherFactory

object MainDispatcherLoader {
    private val fastServiceLoading: Boolean = SystemProps.systemProp("kotlinx.coroutines.fast.service.loader")?.toBoolean() ?: true

    @JvmField
    val mainDispatcher: MainDispatcherBase = loadMainDispatcher()

    private fun loadMainDispatcher(): MainDispatcherBase {
        try {
            val factories = CoroutineUtils.toList(CoroutineUtils.asSequence(ServiceProviders.mainDispatcherFactories()))
            // An empty list gives null, which falls through to the missing-module exception. On
            // tied priorities the first factory listed wins.
            val factory = factories.maxByOrNull { it.loadPriority }
            if (factory != null) {
                val dispatcher = try {
                    factory.createDispatcher(factories)
                } catch (e: Throwable) {
                    // Lets the chosen factory add its hint before the creation error propagates.
                    factory.hintOnError()
                    throw e
                }
                if (dispatcher != null) {
                    return dispatcher
                }
            }
            // Also reached when the chosen factory returns null instead of a dispatcher.
            throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
        } catch (e: Throwable) {
            throw e
        }
    }
}
