package unnamed

/**
 * The news tab's sources: the edge API for the server's list and the local News table as its cache.
 */
class NewsManager(val api: TeamUpApiClient, val database: DatabaseHelper)
