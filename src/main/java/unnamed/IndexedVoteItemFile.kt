/*
 * Value pair of an Int index and a String file id, compared on both fields.
 */
package unnamed

data class IndexedVoteItemFile(val index: Int, val fileId: String)
