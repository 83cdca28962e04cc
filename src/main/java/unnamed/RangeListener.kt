package unnamed

/**
 * Called once a range is chosen, with its left and right ends.
 */
interface RangeListener {
    /**
     * @param left 범위 선택의 왼쪽 끝
     * @param right 범위 선택의 오른쪽 끝
     */
    fun onRangeSelected(left: Long, right: Long, distinct: Boolean)
}
