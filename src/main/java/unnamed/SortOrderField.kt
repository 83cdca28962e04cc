package unnamed

/**
 * 정렬 필드의 종류
 */
enum class SortOrderField {
    /**
     * 상태
     */
    STATUS,
    /**
     * 만료
     */
    EXPIRED,
    /**
     * 사용자
     */
    USER,
    /**
     * 제목
     */
    TITLE,
    /**
     * 내림차순/오름차순
     */
    DESC
}
