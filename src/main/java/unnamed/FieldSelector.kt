/*
 * Maps a SearchFileModel to the id of its fileInfo.
 */
package unnamed

object FieldSelector : (SearchFileModel) -> String {
    override fun invoke(searchFileModel: SearchFileModel): String {
        return searchFileModel.fileInfo.id
    }
}
