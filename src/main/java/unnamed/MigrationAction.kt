package unnamed

import io.reactivex.functions.Action

/**
 * The database cipher migration: opening the app's database brings it to the current format,
 * after which the migration is not asked for again.
 */
object MigrationAction : Action {
    override fun run() {
        DatabaseHelper.getDatabase()
    }
}
