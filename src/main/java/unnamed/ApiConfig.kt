package unnamed

/**
 * Settings handed to TeamUpApiClient when it is built. The hosts come from string resources, so
 * nothing is read from it yet.
 */
class ApiConfig
