/*
 * Holds a single TeamUpApiClient, exposed as the read-only restApi property.
 */
package unnamed

class RestApiHolder(val restApi: TeamUpApiClient)
