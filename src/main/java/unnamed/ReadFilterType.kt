package unnamed

/**
 * 읽음 필터의 타입
 */
enum class ReadFilterType {
    /**
     * '읽지않은'이나 '읽은' 아이템 모두 검색
     */
    ALL,
    /**
     * '읽은' 아이템만 검색
     */
    READ
}
