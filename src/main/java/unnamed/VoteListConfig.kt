/*
 * Pairs a vote sort choice with an order, with data-class equality and copy.
 */
package unnamed

data class VoteListConfig(val sort: VoteSort,
                          val order: VoteOrder)
