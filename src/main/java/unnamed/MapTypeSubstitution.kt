/*
 * Substitution backed by a fixed map: h returns null for absent keys, and f is true for an empty
 * map.
 */
package unnamed

class MapTypeSubstitution(val map: Map<xs5, at5>, val approximatesCapturedTypes: Boolean) : zs5() {

    override fun a(): Boolean = approximatesCapturedTypes

    override fun f(): Boolean = map.isEmpty()

    override fun h(key: xs5): at5? = map[key]
}
