package unnamed

/**
 * Reaches the auth host for the server list (v3/server) that the app checks before each sign-in
 * and on each return to the foreground, and for LoginRepository's token requests.
 */
class ServerRepository(val restApi: TeamUpApiClient)
