/*
 * Holds an optional receiver type and a parameter list; the no-argument constructor gives null and
 * an empty list.
 */
package unnamed

class FunctionSignatureInfo(
		val receiverType: mh5?,
		val parametersInfo: List<mh5>
) {
	constructor() : this(null, emptyList())
}
