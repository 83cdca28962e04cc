package unnamed

/** Whether the start-up work (migration and team update) is running. */
object LoginProcessState {
    @JvmField val instance = this

    @Volatile var loginOnProcess = false
}
