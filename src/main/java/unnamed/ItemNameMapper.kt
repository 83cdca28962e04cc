/*
 * A stateless function that maps a SearchFileModel to its fileInfo.fileId.
 */
package unnamed

object ItemNameMapper : (SearchFileModel) -> String {
    override fun invoke(fm: SearchFileModel): String = fm.fileInfo.fileId
}
