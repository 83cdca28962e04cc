/*
 * Builds the feed-group bookmark folder tree. It fetches the bookmarks, mapped to an ordered
 * folder-to-feed-groups map, and collects every feed group's team id to fetch team names. It pairs
 * both for FolderListBuilder, which gives a flat, path-named list of folders. FeedGroupTreeBuilder
 * then nests those into a tree. The two builders must run in this order, since each casts its
 * input to the previous step's output.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class FeedGroupFolderRepository(
    val feedGroupRepository: FeedGroupRepository2,
    val teamRepository: TeamRepository
) {

    object FolderListBuilder : Function<Any, Any> {
        override fun apply(pair: Any): List<BookmarkFolderNode> {
            val (map, teamNames) = pair as Pair<LinkedHashMap<FeedGroupBookmarkFolder, MutableList<FeedGroupInfo>>, Map<Long, String>>
            val folderList = ArrayList<BookmarkFolderNode>()

            var rootNode: BookmarkFolderNode? = null
            for ((folderEntry, feedGroupList) in map.entries) {
                for (feedGroup in feedGroupList) {
                    // A team without a fetched name gets an empty label.
                    feedGroup.extraText = teamNames.getOrElse(feedGroup.teamId) { "" }
                }
                // A folder without a name is the root. If several have no name, the last one
                // replaces the earlier ones.
                if (folderEntry.name == null) {
                    rootNode = BookmarkFolderNode("/").apply { this.feedGroups = feedGroupList }
                } else {
                    // Example: folder "work" becomes path "/work/".
                    folderList.add(BookmarkFolderNode("/${folderEntry.name}/").apply {
                        this.feedGroups = feedGroupList
                    })
                }
            }

            // The root folder always comes first
            if (rootNode != null) {
                folderList.add(0, rootNode)
            }

            return folderList
        }
    }

    object FeedGroupTreeBuilder : Function<Any, Any> {
        // Builds a tree of folders from their paths; the returned map holds every node by its path
        override fun apply(feedGroupBookmarks: Any): LinkedHashMap<String, BookmarkFolderNode> {
            val feedGroupBookmarkFolderList = feedGroupBookmarks as ArrayList<BookmarkFolderNode>
            val rootPath = "/"
            val rootNode = BookmarkFolderNode(rootPath)
            val map = LinkedHashMap<String, BookmarkFolderNode>()
            map[rootPath] = rootNode

            feedGroupBookmarkFolderList.forEach { node ->
                val parts = node.path.split(rootPath).filter { it.isNotEmpty() }
                var currentNode = rootNode
                parts.forEach { name ->
                    val currentPath = currentNode.path + name + rootPath

                    // Reuses an existing child, so folders sharing a prefix share nodes.
                    var next = currentNode.children[currentPath]
                    if (next == null) {
                        next = BookmarkFolderNode(currentPath)

                        map[currentPath] = next
                        currentNode.children[currentPath] = next
                    }
                    currentNode = next
                }
                currentNode.also {
                    // The root path has no parts, so its groups land on the root node. A repeated
                    // path appends to the same node.
                    it.feedGroups.addAll(node.feedGroups)
                }
            }

            return map
        }

    }

    fun getFeedGroupFolders(parameter: Unit): Single<LinkedHashMap<String, BookmarkFolderNode>> =
        feedGroupRepository.api.api.getFeedGroupBookmarks().map(FeedGroupBookmarkMapper)
            .flatMap { bookmarkData ->
                val teamIdList = ArrayList<Long>()
                // Ids are collected per feed group, so the same team can appear many times.
                bookmarkData.values.flatten().forEach { feedGroupInfo ->
                    teamIdList.add(feedGroupInfo.teamId)
                }

                teamRepository.getTeamNames(teamIdList)
                    .map { bookmarkData to it }
            }.map(FolderListBuilder)
            .map(FeedGroupTreeBuilder) as Single<LinkedHashMap<String, BookmarkFolderNode>>
}
