/*
 * Function that maps an i85 to the i85 returned by its b_5 call.
 */
package unnamed

class IdentityMapper : (i85) -> i85 {
    override fun invoke(descriptor: i85): i85 {
        return descriptor.b_5()
    }
}
