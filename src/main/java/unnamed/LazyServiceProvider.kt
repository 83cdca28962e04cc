/*
 * Deferred factory: each invoke resolves an in5 through outer for the stored qualifier and
 * parameters.
 */
package unnamed

class LazyServiceProvider(
    private val outer: ue5,
    private val qualifier: TypeDescriptor,
    private val parameters: nb5
) : () -> in5<*> {

    override fun invoke(): in5<*> = outer.h.c.h.a(qualifier, parameters)
}
