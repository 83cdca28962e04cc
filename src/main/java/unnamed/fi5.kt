package unnamed

/**
 * Wraps longer names as L…; so a/B gives La/B;, while one character stays unchanged.
 */
object fi5 : Function1<String, String> {
    override fun invoke(internalName: String) : String {
        return if (internalName.length > 1) "L$internalName;" else internalName
    }
}
