/*
 * od5 subtype that wraps a single String value.
 */
package unnamed

class StringValue(val value: String) : od5()
