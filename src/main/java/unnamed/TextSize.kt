package unnamed

/**
 * The editor's font sizes, in the units SpanSpan takes (it draws them times 4: NORMAL gives 48 px).
 */
enum class TextSize(val size: Float) {
    SMALL(10F),
    NORMAL(12F),
    LARGE(14F),
    BIG(16F)
}
