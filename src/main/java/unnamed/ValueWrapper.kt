/*
 * Holds one arbitrary value as a ValueWrapperBase subtype.
 */
package unnamed

class ValueWrapper(val value: Any) : ValueWrapperBase()
