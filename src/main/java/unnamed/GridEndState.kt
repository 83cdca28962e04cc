package unnamed

/**
 * Tells whether the end of a grid should be drawn, and how.
 */
enum class GridEndState {
    /** 아직 열이 완성되지 않았으므로 아무것도 표시하지 않는다.  */
    END_OF_ROW,
    /** 그리드를 끝까지 미달했음을 의미하고 그리드 끝 디자인을 보여줘야 함을 나타낸다.  */
    END_OF_GRID,
    /** 그리드가 끝까지 채워졌음을 의미하고 그리드 끝을 표시하지 않는다.  */
    NONE
}
