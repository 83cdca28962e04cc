/*
 * Enumerates three apply scopes, CURRENT, AFTER and ALL, with no behavior attached.
 */
package unnamed

enum class ApplyScope {
    CURRENT,
    AFTER,
    ALL
}
