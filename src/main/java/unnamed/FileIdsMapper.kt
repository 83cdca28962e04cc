/*
 * Rx mapping step that loads the owners of the found files within the requested team, then hands
 * that user info and the files to FileOwnerMapper.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.functions.Function

class FileIdsMapper(
    private val repository: FileSearchUseCase,
    private val request: FileSearchUseCase.FileSearchParams
) :
    Function<List<Pair<FileInfo, String>>, Any> {

    override fun apply(files: List<Pair<FileInfo, String>>): Any {
        return this.repository.userRepository.getSimpleUserInfoList(
            this.request.teamIndex,
            files.map { it.first.ownerId }).map(FileOwnerMapper(this, files))
    }
}
