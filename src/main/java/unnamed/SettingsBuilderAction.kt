/*
 * When invoked, calls g on the received zl5 with sl5.a.a and returns Unit.
 */
package unnamed

internal object SettingsBuilderAction : Function1<zl5, Unit> {
    override fun invoke(it: zl5) {
        it.g(sl5.a.a)
    }
}
