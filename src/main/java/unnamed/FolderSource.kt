/*
 * Declares how parent, child and selected folder items are supplied.
 */
package unnamed

interface FolderSource {
    fun getParentFolders(): List<FolderItem>
    fun getChildFolders(): List<FolderItem>
    fun getSelectedFolders(): Set<FolderItem>
}
