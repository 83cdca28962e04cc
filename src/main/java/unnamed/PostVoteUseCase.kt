package unnamed

/** Posting a drafted vote; Params is what it is checked on before it is handed back. */
class PostVoteUseCase {
    data class Params(val title: String)
}
