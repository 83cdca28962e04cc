/*
 * Holds a Boolean constant; a returns module.r().h().
 */
package unnamed

class fn5(z: Boolean) : in5<Boolean>(z) {

    override fun a(module: s85) : js5 {
        return module.r().h()
    }
}
