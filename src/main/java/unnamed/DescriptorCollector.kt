/*
 * Visits class descriptors and lets the traversal go on past root. For any other descriptor with a
 * StaticScope, it adds the mapper's result for that scope, cast to a collection, to collected and
 * returns false.
 */
package unnamed

class DescriptorCollector(val root: ClassDescriptor, val collected: MutableSet<Any>, val mapper: (Any) -> Any) : NodeHandler() {

    override fun result() =
        Unit

    override fun visit(node: Any): Boolean {
        val current = node as ClassDescriptor
        if (current === root) {
            return true
        }

        val scope = current.getScope()
        if (scope is StaticScope) {
            collected.addAll(mapper.invoke(scope) as Collection<Any>)
            return false
        }

        return true
    }

}
