package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

internal class UploadListMapper(private val repository: NotePostUseCases, private val params: NotePostUseCases.NotePostParam) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val uploads = t as List<*>
        // Only Reply, Scheduled and Draft carry a userIndex; every other type uses -1.
        val userIndex: Long = when (val type = params.type) {
            is NotePostUseCases.PostType.Reply -> {
                type.userIndex
            }
            is NotePostUseCases.PostType.Scheduled -> {
                type.userIndex
            }
            is NotePostUseCases.PostType.Draft -> {
                type.userIndex
            }
            else -> {
                -1L
            }
        }
        // With -1 there is no file lookup, and the uploads are mapped against an empty list.
        val map: Single<*> = if (userIndex == -1L) {
            Single.just(emptyList<Any>())
        } else {
            Single.fromCallable(NoteFilesCallable(repository))
                .map(RemoveFileByIndex(params))
                .flatMap(FileRequestMapper(repository, userIndex))
        }
        return map.map(UploadResultMapper(uploads))
    }
}
