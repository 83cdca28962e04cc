package unnamed

import com.peltavex.teamup.data.model.FileInfo

/**
 * @param fileOwnerName ファイルのオーナーの名前
 * @param searchedQuery 検索したクエリ
 */
data class SearchedCloudFile(
    override val fileInfo: FileInfo,
    override val fileOwnerName: String,
    override val searchedQuery: String
) : FileSearchItem(fileInfo, fileOwnerName, searchedQuery)
