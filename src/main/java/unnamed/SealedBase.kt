/*
 * Empty sealed root type with no state or members of its own.
 */
package unnamed

sealed class SealedBase
