/*
 * A Byte-typed qn5 whose text form reads like Kotlin source, for example 5.toByte().
 */
package unnamed

class ByteConstantValue(value: Byte) : qn5<Byte>(value) {
    override fun a(module: s85): js5 =
        module.r().s(w65.BYTE)
    
    override fun toString(): String = "${a.toInt()}.toByte()"
}
