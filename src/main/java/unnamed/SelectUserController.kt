package unnamed

/**
 * What the user selection screen's view model tells the screen about the lists it shows: the
 * teams to choose from (TeamsUpdate).
 */
sealed class SelectUserController {
    class TeamsUpdate(val teams: List<*>) : SelectUserController()
}
