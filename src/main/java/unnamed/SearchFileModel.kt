/*
 * Wraps a searched file with its selection state and exposes some of its fields. Equality and
 * hashing depend on both values.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo

class SearchFileModel(
    val searchedFile: FileSearchItem,
    val selected: SelectState
) {
    val fileInfo: FileInfo = searchedFile.fileInfo
    /**
     * Despite their names, fileName holds the owner's name and filePath holds the searched query.
     */
    val fileName = searchedFile.fileOwnerName
    val filePath = searchedFile.searchedQuery

    /**
     * Equal only when both searchedFile and selected match, so changing the selection makes the
     * item compare different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchFileModel) {
            return false
        }
        if (this.searchedFile == other.searchedFile) {
            val b = this.selected == other.selected
            return b
        }
        return false
    }

    /**
     * Uses the same two fields as equals, so equal models get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = searchedFile.hashCode()
        result = result * 31 + selected.hashCode()
        return result
    }

    override fun toString(): String {
        var str = "SearchFileModel(searchedFile="
        str = "$str$searchedFile"
        str = "$str, selected=$selected)"
        return str
    }
}
