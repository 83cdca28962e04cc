package unnamed

data class DayViewData(
    val isDotVisible: Boolean,
    val textColor: Int,
    val isBoldText: Boolean,
    val backgroundDrawable: Int?,
    val backgroundTint: Int?,
) {
    companion object {
        /**
         * Plain day: no dot, black non-bold text, no background or tint.
         */
        val DEFAULT = DayViewData(false, android.R.color.black, false, null, null)
    }
}
