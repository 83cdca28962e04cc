package unnamed

import io.reactivex.Single


class NoteWayRepository(val noteMemoryCache: ScheduleCacheHolder) {
    /**
     * All three fetches emit an empty list whatever way is given.
     */
    fun fetchSharedByWay(way: Way): Single<List<NoteSentDetail>> {
        return Single.just(emptyList())
    }

    fun fetchNotesByWay(way: Way): Single<List<NoteInboxWrapper>> {
        return Single.just(emptyList())
    }

    fun fetchFavoritesByWay(way: Way): Single<List<NoteInboxWrapper>> {
        return Single.just(emptyList())
    }

    /**
     * Fetched pages are not kept, as the fetches above answer empty lists: every page is asked of
     * the server again.
     */
    fun onNotesFetched(notes: List<*>) {
    }

    sealed class Way {
        object Unspecified : Way()
        /**
         * The id is a plain constructor parameter, not a stored property.
         */
        class ByUserGroup(id: Long) : Way()
        class ByBookmark(id: Long) : Way()
    }
}
