/*
 * Forces every subclass to supply its own hashCode by redeclaring it abstract.
 */
package unnamed

abstract class HashCodeHolder {

    abstract override fun hashCode(): Int
}
