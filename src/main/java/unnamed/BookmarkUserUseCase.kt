/*
 * Loads the bookmark list from the REST API and turns it into UserBookmark objects with user
 * details. The raw list is first deduplicated by path. Then every user id across all bookmarks is
 * collected, and the departments are fetched once for that whole set, so each user is resolved by
 * a map lookup rather than by a call per user. Only users whose status is approval are kept.
 */
package unnamed

import io.reactivex.Single


class BookmarkUserUseCase(
        private val userBookmarkRepository: UserBookmarkRepository,
        private val departmentRepository: DepartmentRepository
) {

    /**
     * Returns the mapped list as a Single; the parameter is not read.
     */
    fun fetchBookmarks(parameter: Unit): Single<List<UserBookmark>> {
        // Ids come from every bookmark's users, and a null users list adds none. toSet drops
        // repeats, so a user in two bookmarks is queried once.
        return userBookmarkRepository.restApi
                .authApi
                .userBookmarks
                .map(DistinctBookmarksMapper)
                .map { rawBookmarks ->
                    val departmentIds: Set<Long> = rawBookmarks.flatMap { data ->
                        data.users
                                ?.map { user -> user.id }
                                ?: emptyList()
                    }.toSet()

                    val departments = departmentRepository.getDepartments(departmentIds)

                    // A bookmark with null users becomes an empty list. Status is matched ignoring
                    // case, so APPROVAL also passes. Nullable text fields become empty strings and
                    // a null orgIndex becomes 0. departmentName is empty when the user's id has no
                    // entry in the departments map.
                    rawBookmarks.map { bookmark ->
                        val userBookmarks = bookmark.users
                                ?.filter { user -> user.status.equals("approval", ignoreCase = true) }
                                ?.map { data ->
                                    BookmarkUserInfo(
                                            teamIndex = data.teamIndex,
                                            userIndex = data.userIndex,
                                            departmentIndex = data.id,
                                            departmentName = (departments[data.id]?.name).orEmpty(),
                                            name = (data.name).orEmpty(),
                                            email = (data.email).orEmpty(),
                                            account = (data.account).orEmpty(),
                                            profileImage = (data.profileImage).orEmpty(),
                                            message = (data.message).orEmpty(),
                                            status = (data.status).orEmpty(),
                                            pcStatus = (data.pcStatus).orEmpty(),
                                            mobileStatus = (data.mobileStatus).orEmpty(),
                                            phone = (data.phone).orEmpty(),
                                            mobile = (data.mobile).orEmpty(),
                                            position = (data.position).orEmpty(),
                                            jobTitle = (data.jobTitle).orEmpty(),
                                            userStatus = (data.userStatus).orEmpty(),
                                            orgIndex = (data.orgIndex) ?: 0L,
                                            duty = (data.duty).orEmpty())
                                } ?: emptyList()

                        UserBookmark(bookmark.path, userBookmarks)
                    }

                }
    }

}
