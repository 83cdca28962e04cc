/*
 * Data record of a user who liked a reply, where only departmentName may be null.
 */
package unnamed

data class ReplyLikedUserDetail(val teamIndex : Long,
                                val userIndex : Long, val profileImage : String,
                                val positionName : String, val name : String,
                                val departmentName : String?,
                                val created : Long)
