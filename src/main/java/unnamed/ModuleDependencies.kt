/*
 * Exposes three stored module collections as folder views. All dependencies are the parents,
 * expected-by dependencies are the children, and modules whose internals are visible form the
 * selected set.
 */
package unnamed

class ModuleDependencies(
    private val allDependencies: List<ModuleNode>,
    private val modulesWhoseInternalsAreVisible: Set<ModuleNode>,
    private val expectedByDependencies: List<ModuleNode>
) : FolderSource {

    override fun getParentFolders(): List<ModuleNode> {
        return allDependencies
    }

    override fun getChildFolders(): List<ModuleNode> {
        return expectedByDependencies
    }

    override fun getSelectedFolders(): Set<ModuleNode> {
        return modulesWhoseInternalsAreVisible
    }
}
