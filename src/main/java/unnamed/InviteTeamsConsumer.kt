package unnamed

import io.reactivex.functions.Consumer

/**
 * Opened from an invitation (a team just made): the teams go to the first-commit check
 * (TeamUserCountChecker), which offers the invite when the user is alone in their one team.
 */
class InviteTeamsConsumer<T>(presenter: TeamHomePresenter) : Consumer<T> by TeamUserCountChecker<T>(presenter)
