/*
 * Classifies a super and sub descriptor pair by calling wx4.Z0 on each side; classDescriptor is
 * never consulted.
 */
package unnamed

class OverridabilityChecker : om5 {
    override fun a(): om5.a {
        return om5.a.BOTH
    }

    override fun b(
            superDescriptor: y75,
            subDescriptor: y75,
            classDescriptor: c85?
    ): om5.b {
        // Non-b95 arguments or differing names give UNKNOWN. If Z0 holds on both sides the result
        // is OVERRIDABLE, if on exactly one it is INCOMPATIBLE, and if on neither it is UNKNOWN.
        return if (subDescriptor !is b95 || superDescriptor !is b95 || subDescriptor.name != superDescriptor.name)
            om5.b.UNKNOWN
        else if (wx4.Z0(subDescriptor) && wx4.Z0(superDescriptor))
            om5.b.OVERRIDABLE
        else if (wx4.Z0(subDescriptor) || wx4.Z0(superDescriptor))
            om5.b.INCOMPATIBLE
        else om5.b.UNKNOWN
    }
}
