/*
 * Maps a page number to a class key through the resolver. Local keys are loaded through
 * components, and other keys are looked up in the module; the result may be null.
 */
package unnamed

class PageLoader(
    val scope: ClassScope,
) : (Int) -> ClassSymbol? {
    override fun invoke(
        page: Int,
    ): ClassSymbol? {
        val classKey = scope.context.resolver.classKeyAt(page)
        return if (classKey.local) {
            scope.context.components.loadClass(classKey)
        } else {
            scope.context.components.module.findClassSymbol(classKey)
        }
    }
}
