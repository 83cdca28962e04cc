/*
 * Accepts a z75 only when its kind is DECLARATION and owner.a.h accepts its b() cast to c85.
 */
package unnamed

class OverriddenDeclarationFilter(val owner:q75):(z75)->Boolean {
    override fun invoke(overridden:z75):Boolean {
        return when(overridden.getKind()) {
            z75.a.DECLARATION->owner.a.h(overridden.b() as c85)
            else->false
        }
    }
}
