package unnamed

/**
 * Wraps a single RestApi reference and adds no behaviour.
 */
class RestApiHolder2(val restApi: RestApi)
