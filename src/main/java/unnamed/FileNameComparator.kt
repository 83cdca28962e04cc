package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo

/** Orders feed groups by their names (a missing name first). */
class FileNameComparator : Comparator<FeedGroupInfo> {
    override fun compare(a: FeedGroupInfo, b: FeedGroupInfo): Int = compareValues(a.groupName, b.groupName)
}

/** What ListSorter2 sorts with this comparator: the feed groups, by name. */
typealias NameValue = FeedGroupInfo
