package unnamed

class SubscriptionObserver<T>(
        private val owner: PublicSettingFragment
) : ek4<wj4> {

    /**
     * Shows loading on every call; the received wj4 is not used.
     */
    override fun b(t: wj4) {
        owner.showLoading()
    }
}
