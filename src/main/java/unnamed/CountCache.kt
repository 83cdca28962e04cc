/*
 * Keeps an API client and a mutable map of counts per id.
 */
package unnamed

import java.util.HashMap
import java.util.LinkedHashMap

class CountCache(val api: TeamUpApiClient) {
    var cache = HashMap<Long, LinkedHashMap<String, Int>>()
}
