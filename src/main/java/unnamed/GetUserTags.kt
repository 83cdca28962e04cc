package unnamed

/** The team members that can be tagged, each with the user's details (TagUserInfoTransformer4). */
class GetUserTags(@JvmField val userRepository: TeamUserRepository) {
    sealed class Param {
        /** The tags of the users of a team. */
        class UserParam(@JvmField val teamIndex: Long) : Param()
    }
}
