/*
 * Trims the keyword. Under two characters it posts KeywordTooShort, otherwise it stores the
 * trimmed text, so " a " is rejected and " ab " is stored as "ab".
 */
package unnamed

class SearchKeywordHandler(private val owner: VoteSearchFragment) : ((String) -> Unit) {

    override fun invoke(keyword: String) {
        owner.viewModel.run {
            keyword.trim().run {
                if (length < 2) {
                    searchEvent.setValue(VoteSearchEvent.KeywordTooShort)
                } else {
                    searchKeyword.setValue(this)
                }
            }
        }
    }
}
