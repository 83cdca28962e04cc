/*
 * Describes the JSON body of one note's details as Moshi reads it, mapping the short server keys
 * to Kotlin properties.
 */
package com.peltavex.teamup.api.retrofit.response.note

import com.peltavex.teamup.data.model.vote.Vote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter rejects a missing or null team, user, to, cc, type, content or created
 * value, because those properties are non-null and have no defaults. Any other key may be absent
 * and is then read as null.
 */
@JsonClass(generateAdapter = true)
data class NoteDetailEntry(
    @Json(name="team")
    val teamIndex: Long,
    @Json(name="user")
    val sentUserIndex: Long,
    @Json(name="to")
    val receiveUsers: List<NoteDetailReceiverEntry>,
    @Json(name="cc")
    val ccUsers: List<NoteDetailReceiverEntry>,
    @Json(name="type")
    val markupType: Int,
    @Json(name="title")
    val title: String?,
    @Json(name="content")
    val content: String,
    @Json(name="created")
    val createdTime: Long,
    @Json(name="tagusers")
    val taggedUserIndices: String?,
    @Json(name="tagfeeds")
    val taggedFeedIndices: String?,
    @Json(name="sendtime")
    val sendTime: Long?,
    @Json(name="status")
    val status: Long?,
    @Json(name="files")
    val attachedFiles: List<NoteFileEntry>?,
    @Json(name="vote")
    val vote: Vote?
)
