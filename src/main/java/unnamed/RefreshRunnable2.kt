package unnamed

class RefreshRunnable(private val owner: TeamRepository, private val seq: Long) : Task {

    override fun run() {
        // Uses the seq captured at construction, not a value read at run time.
        owner.database.refresh(seq)
    }
}
