/*
 * Abstract class implementing Marker that adds no members of its own.
 */
package unnamed

abstract class AbstractMarker : Marker
