package com.peltavex.teamup.data.model

import com.squareup.moshi.Json

/** The answer to a posted feed reply: the index of the new reply. */
class ReplySuccess {
    @Json(name = "reply")
    @JvmField
    var replyIndex: Long = 0
}
