package unnamed

/**
 * Wraps a single TeamUpApiClient reference and adds no behaviour.
 */
class RestApiHolder2(val restApi: TeamUpApiClient)
