package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/**
 * FileIdsMapper's second step: the owners, looked up in file order, paired back with their files
 * (each file with its owner's name).
 */
class FileOwnerMapper(
    private val owner: FileIdsMapper,
    private val files: List<Pair<FileInfo, String>>
) : Function<List<SimpleUserInfo>, List<Pair<FileInfo, String>>> {
    override fun apply(users: List<SimpleUserInfo>): List<Pair<FileInfo, String>> =
        files.zip(users) { file, user -> file.first to user.name }
}
