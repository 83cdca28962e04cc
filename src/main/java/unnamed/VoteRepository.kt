package unnamed

class VoteRepository(private val voteMapper: VoteMapper,
                     private val fileRepository: FileRepository,
                     private val restApi: RestApi) {
    /**
     * Param bundles the team index with the vote message it applies to.
     */
    data class Param(val teamIndex: Long, val message: Message.VoteMessage)
}
