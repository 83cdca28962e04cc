package unnamed

class RestApiHolder(val restApi: RestApi)
