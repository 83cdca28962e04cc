package unnamed

/** What the vote search tells the user besides its results. */
sealed class VoteSearchEvent {
    /** The keyword has fewer than two characters. */
    object KeywordTooShort : VoteSearchEvent()
}
