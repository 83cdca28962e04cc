/*
 * Takes a list of uploads and returns a Single that pairs them, through UploadResultMapper, with a
 * file list for the post's user. Only the post type decides whether a repository lookup happens at
 * all.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

internal class UploadListMapper(private val repository: NotePostUseCases, private val params: NotePostUseCases.NotePostParam) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // A value that is not a List throws ClassCastException here.
        val uploads = t as List<*>
        // Reply, Scheduled and Immediate carry a userIndex; Draft uses -1.
        val userIndex: Long = when (val type = params.type) {
            is NotePostUseCases.PostType.Reply -> {
                type.userIndex
            }
            is NotePostUseCases.PostType.Scheduled -> {
                type.userIndex
            }
            is NotePostUseCases.PostType.Immediate -> {
                type.userIndex
            }
            else -> {
                -1L
            }
        }
        // With -1 no lookup runs and the result is an empty list; otherwise a repository value
        // passes through RemoveFileByIndex and then FileRequestMapper for that user index.
        val map: Single<*> = if (userIndex == -1L) {
            Single.just(emptyList<Any>())
        } else {
            Single.fromCallable(ValueCallable(repository))
                .map(RemoveFileByIndex<Long?, List<*>>(params))
                .flatMap(FileRequestMapper<List<*>, Single<List<*>>>(repository, userIndex))
        }
        return map.map(UploadResultMapper(uploads))
    }
}
