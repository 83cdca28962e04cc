/*
 * Singleton handler that, given an hk5 value, always throws UnsupportedOperationException naming
 * that value and the expected hk5.f.
 */
package unnamed

internal object IncompatibleKotlinVersionThrower : (hk5) -> Unit {
    override fun invoke(version: hk5) {
        throw UnsupportedOperationException(
            "Module was compiled with an incompatible version of Kotlin. The binary version of its metadata is "
                    + version + ", expected version is " + hk5.f + ". " +
                    "Please update Kotlin to the latest version"
        )
    }
}
