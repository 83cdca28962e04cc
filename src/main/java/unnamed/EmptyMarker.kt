/*
 * Marker interface; it declares nothing beyond what MarkerBase declares.
 */
package unnamed

interface EmptyMarker : MarkerBase
