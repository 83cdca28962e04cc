package unnamed

/**
 * Where the loading of a people page's lists stands.
 */
object PeopleLoader {
    enum class State {
        InProgress, Done, Failed
    }
}
