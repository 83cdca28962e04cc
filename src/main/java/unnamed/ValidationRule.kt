/*
 * Describes one validation by a single name or a name list plus checks; the secondary constructors
 * leave namePattern null and default additionalChecks to a lambda returning null.
 */
package unnamed

class ValidationRule(
    val name: Named?,
    val namePattern: NamePattern?,
    val nameList: Collection<Named>?,
    val additionalChecks: ValidationReceiver.() -> String?,
    vararg val checks: Check) {

    constructor (name: Named, vararg checks: Check, additionalChecks: ValidationReceiver.() -> String? = { null }) :
            this(name, null, null, additionalChecks, *checks) {}

    constructor (nameList: Collection<Named>, vararg checks: Check, additionalChecks: ValidationReceiver.() -> String? = { null }) :
            this(null, null, nameList, additionalChecks, *checks) {}
}
