package unnamed

// Finds the first delimiter at or after startIndex and yields its index and length
internal class DelimiterSearch(
    private val delimiters: List<String>,
    private val ignoreCase: Boolean
)
// (CharSequence, Int) -> Pair<Int, Int>?
    : (CharSequence, Int) -> Pair<Int, Int>? {

    override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        // Fast path for one case-sensitive delimiter.
        if (!ignoreCase && delimiters.size == 1) {
            val delimiterString = delimiters.first()
            val index = sequence.indexOf(delimiterString, startIndex, ignoreCase = false)
            return if (index >= 0) index to delimiterString.length else null
        }

        // A negative start is read as 0, and the range includes the length itself.
        val indices = (if (startIndex < 0) 0..sequence.length else startIndex..sequence.length)

        // At each index the first delimiter in list order wins, not the longest: with "a" before
        // "ab", "ab" matches with length 1.
        return indices.asSequence()
                .map { index -> delimiters.firstOrNull { it.regionMatches(0, sequence, index, it.length, ignoreCase) }?.let { index to it } }
                // Pair<Int, String>? for each index
                .find { it != null }
                ?.let { it.first to it.second.length }
    }
}
