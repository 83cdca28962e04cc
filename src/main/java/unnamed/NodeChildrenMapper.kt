/*
 * Rx mapper that turns a path into a tree node built from the fixed children list.
 */
package unnamed

import io.reactivex.functions.Function

class NodeChildrenMapper(private val owner: TreeHelper.ChildTask, private val children: List<*>) : Function<String, Any> {

    override fun apply(path: String) = TreeHelper.buildNode(owner.helper, path, children)
}
