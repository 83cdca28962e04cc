/*
 * Takes a list of pairs whose first element is a FileInfo, fetches the owners' user info for the
 * request's team, and maps the result through FileListResultMapper.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.functions.Function

class FileListMapper<T, R>(val owner: FileSearchUseCase, val request: FileSearchUseCase.FileSearchParams) : Function<Any, Any> {
    override fun apply(it: Any): Any = it.let { u ->
        val files = u as List<Pair<*, *>>
        owner.userRepository.getSimpleUserInfoList(request.teamIndex, files.map { v -> (v.first as FileInfo).ownerId })
                .map(FileListResultMapper(this, files))
    }
}
