/*
 * Copies a ListCopyPayload, giving the copy a new mutable list of items and passing key and extra
 * through unchanged.
 */
package unnamed

import io.reactivex.functions.Function

class ListCopyMapper constructor() :
        Function<ListCopyPayload, ListCopyPayload> {
    override fun apply(param: ListCopyPayload): ListCopyPayload {
        return ListCopyPayload(
                param.key,
                param.items.toMutableList(),
                param.extra
        )
    }
}
