/*
 * Lazily creates a ta5 from the owner and source element, passing the ABSTRACT and INTERFACE
 * constants.
 */
package unnamed

class LazyClassDescriptorInitializer(
        private val owner: k75,
        private val sourceElement: lr5
) : () -> ta5 {

    override fun invoke(): ta5 {
        val result = ta5(
                owner.c(owner.b),
                k75.f,
                r85.ABSTRACT, d85.INTERFACE,
                wx4.j1(owner.b.r().e()),
                g95.a,
                false,
                sourceElement
        )
        // Set after construction because g75 needs the built result as an argument.
        result.k = g75(sourceElement, result)
        result.l = emptySet()
        result.m = null
        return result
    }
}
