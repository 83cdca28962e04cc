package unnamed

/**
 * Holds one shared value taken from rj5.d.c() at initialization.
 */
object fk5 {

    @JvmField
    val a: rj5.b = rj5.d.c()
}
