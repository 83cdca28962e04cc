/*
 * Maps a vote option to its display text through the option's string resource id.
 */
package unnamed

internal class StringIdResolver(private val subscriber: VoteMappingSubscriber) : (VoteOption) -> String {
    override fun invoke(vm: VoteOption): String {
        return subscriber.source.owner.context.getString(vm.stringId)
    }
}
