package unnamed

/** What resolves one received message to its list cell (ResolveItemCallable). */
class ResolverOwner(@JvmField val dependencies: Dependencies) {

    class Dependencies(@JvmField val messageMapper: ChatItemMapper)
}
