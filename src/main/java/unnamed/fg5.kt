/*
 * Extends zf5 with four abstract methods, three returning Boolean.
 */
package unnamed

interface fg5 : zf5 {

    fun M(): Boolean
    fun g(): s95
    fun n(): Boolean
    fun r(): Boolean
}
