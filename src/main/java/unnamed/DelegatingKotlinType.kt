/*
 * Subclasses supply only delegate, which is read again on every call, so each result comes from
 * whatever ps5 it returns at that moment.
 */
package unnamed

// 모든 호출을 delegate 에 위임합니다.
abstract class DelegatingKotlinType : ps5() {
    override fun K0(): List<at5> = delegate.K0()

    override fun L0(): xs5 = delegate.L0()

    override fun M0(): Boolean = delegate.M0()

    override fun m(): aa5 = delegate.m()

    override fun t(): so5 = delegate.t()

    abstract val delegate: ps5
}
