/*
 * Declares a pluggable loader that builds a DescriptorResolver from the given scopes, sources and
 * filters. Its implementation is found at run time through Java's ServiceLoader.
 */
package unnamed

import java.util.ServiceLoader

interface BuiltInsLoader {
    companion object {
        /**
         * Resolved on first access from the first registered provider. If no provider is
         * registered, access throws IllegalStateException.
         */
        val Instance: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            ServiceLoader.load(
                BuiltInsLoader::class.java,
                BuiltInsLoader::class.java.classLoader
            ).firstOrNull()
                ?: error("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
    }

    fun load(
        manager: lr5,
        scope: ClassifierScope2,
        sources: Iterable<VoteDataSource>,
        functionFilter: FunctionFilter,
        additionalFilter: ha5,
    ): DescriptorResolver
}
