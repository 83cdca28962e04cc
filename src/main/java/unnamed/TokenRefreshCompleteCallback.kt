package unnamed

/** A refreshed token is posted like any other: once it is on the server, the caller hears of success. */
typealias TokenRefreshCompleteCallback = TokenPostCompleteCallback
