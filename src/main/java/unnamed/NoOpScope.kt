/*
 * Marker interface whose single Default object adds no members.
 */
package unnamed

interface NoOpScope {

    object Default : NoOpScope
}
