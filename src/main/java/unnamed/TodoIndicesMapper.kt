package unnamed

class TodoIndicesMapper(private val owner: VoteDependencies) : mk4<List<Long>, mj4<List<BookmarkUserInfo>>> {
    override fun apply(userIndices: List<Long>): mj4<List<BookmarkUserInfo>> {
        // Read once so the fetch and the mapper use the same team index.
        val teamIndex = owner.teamRepository.getCurrentTeamIndex()
        return owner.userRepository.getUsers(teamIndex, userIndices).s(TeamUserMapper(teamIndex))
    }
}
