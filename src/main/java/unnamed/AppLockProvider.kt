package unnamed

/** The app lock's holder in the graph; resetting the app state only resolves it. */
class AppLockProvider
