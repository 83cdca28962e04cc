package unnamed

/**
 * Pairs a search condition string with an integer searchType.
 */
data class UserSearchCondition(
    val type: String,//검색조건
    val searchType: Int
)
