/*
 * Rx mapping that takes an owner id, which must be a Long, and returns the param's cloud files
 * whose ownerId differs from it.
 */
package unnamed

import io.reactivex.functions.Function

class RemoveFileByIndex<T, R>(
    private val param: NotePostUseCases.NotePostParam
) : Function<T, R> {
    override fun apply(data: T): R =
        param.cloudFiles.filter {
            it.ownerId != (data as Long).toLong()
        } as R
}
