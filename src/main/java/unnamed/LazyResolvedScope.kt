/*
 * Defers the call assistant.D(classDescriptor) until invoke and repeats it on each invocation.
 */
package unnamed

internal class LazyResolvedScope(
        private val assistant: ee5,
        private val classDescriptor: aa5
) : Function0<be5> {

    override fun invoke() =
            assistant.D(classDescriptor)

}
