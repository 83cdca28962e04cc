/*
 * Maps a file search result to its stored file name.
 */
package unnamed

object ItemTitleMapper : Function1<SearchFileModel, String> {
    override fun invoke(fileModel: SearchFileModel): String {
        return fileModel.fileInfo.fileName
    }
}
