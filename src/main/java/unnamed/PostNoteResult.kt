/*
 * Holds the id of a posted note together with its list of sealed states.
 */
package unnamed

data class PostNoteResult constructor(val id: Long, val metaList: List<SealedState>)
