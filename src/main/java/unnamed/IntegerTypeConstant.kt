/*
 * A WrappedValue holding an Int; its a override returns module.r().n().
 */
package unnamed

class IntegerTypeConstant(value: Int) : WrappedValue<Int>(value) {

    override fun a(module: ClassifierScope2): js5 {
        return module.r().n()
    }
}
