package unnamed

/** The main screen's presenter, under the name the invite check reads it by (TeamUserCountChecker). */
typealias TeamViewModel = TeamHomePresenter
