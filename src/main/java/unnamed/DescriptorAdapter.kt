/*
 * Declares a SealedBase subclass whose constructor takes a VoteResult but keeps no property from
 * it.
 */
package unnamed

class DescriptorAdapter(descriptor: VoteResult) : SealedBase()
