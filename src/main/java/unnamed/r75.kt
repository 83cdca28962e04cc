/*
 * Passes container and element up to lb5, and t returns the fixed so5.b.b.
 */
package unnamed

class r75(
    owner: q75,
    container: s85,
    element: nk5
) : lb5(container, element) {

    override fun t(): so5 = so5.b.b
}
