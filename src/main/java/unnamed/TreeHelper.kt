package unnamed

/**
 * Builds the nodes of a department tree: a node is a department's path text paired with the rows
 * below it, as PathChildrenMapper pairs them. A ChildTask maps a loaded path (NodeChildrenMapper).
 */
class TreeHelper {

    /** One department's children being made into a node through helper. */
    class ChildTask(@JvmField val helper: TreeHelper)

    companion object {
        /** The node of path with the given children. */
        @JvmStatic
        fun buildNode(helper: TreeHelper, path: String, children: List<*>): Pair<String, List<*>> = Pair(path, children)
    }
}
