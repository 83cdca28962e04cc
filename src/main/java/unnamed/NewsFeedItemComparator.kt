package unnamed

/**
 * Orders news items as their NewsInfo does: newest notiId first.
 */
class NewsFeedItemComparator : Comparator<NewsFeedItem> {
    override fun compare(a: NewsFeedItem, b: NewsFeedItem): Int = a.newsInfo.compareTo(b.newsInfo)
}
