/*
 * Pairs a feed item with its writer's profile image, name and department name.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo

open class FeedWriterInfo(open val feedInfo: FeedInfo, open val writerProfileImage: String, open val writerName: String, open val writerDepartmentName: String)
