package unnamed

/**
 * The base the API calls start from: the auth host and, where one is set, the path under it.
 * The application sets the current one at start from its host resources.
 */
class TeamUpApiBase(val host: String, val path: String?) {
    companion object {
        @JvmStatic var current: TeamUpApiBase? = null
    }
}
