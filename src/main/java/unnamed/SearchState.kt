package unnamed

/**
 * EMPTY is only for non-grid lists; in grids, ON_SEARCHED covers the no-result case.
 */
enum class SearchState {
    /**검색 전이고 아직 아무것도 표시하지 않아야 한다.  */
    BEFORE_SEARCH,
    /**검색 결과를 얻는 중이고 검색 중임을 알려주어야 한다.  */
    IN_PROGRESS,
    /**검색되었고 검색결과를 표시해야 한다. 결과가 없으면 '결과없음'을 보여줘야한다.  */
    ON_SEARCHED,
    /**검색되었고 결과가 없으므로 '결과없음'을 표시해야 한다. 그리드를사용하지 않는경우에만 사용한다.  */
    EMPTY
}
