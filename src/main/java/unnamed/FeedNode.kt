/*
 * Feed item and classifier scope that also exposes a title and an expansion flag.
 */
package unnamed

interface FeedNode : ClassifierScope, FeedItem {

    override fun getCat(): List<FeedItem>

    override fun getNid(): NodeId

    fun getTitle(): String

    override fun getUid(): String?

    fun isExpanded(): Boolean
}
