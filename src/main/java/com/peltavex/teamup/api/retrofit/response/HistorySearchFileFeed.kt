package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter and maps the short JSON keys to these names; a missing or null
 * non-nullable field fails parsing, while reply, parent, owner and thumbnail may be absent.
 */
@JsonClass(generateAdapter = true)
data class HistorySearchFileFeed (
    @Json(name = "feed") val feedIndex: Long,               // 피드 인덱스
    @Json(name = "feedgroup") val feedGroupIndex: Long,     // 피드 그룹 인덱스
    @Json(name = "groupname") val feedGroupName: String,    // 피드 그룹 이름
    @Json(name = "user") val feedWriterIndex: Long,         // 피드 작성자 인덱스
    @Json(name = "reply") val replyIndex: Long?,            // 댓글 인덱스
    @Json(name = "parent") val replyParentIndex: Long?,     // 부모 댓글 인덱스
    @Json(name = "name") val fileName: String,              // 파일 이름
    @Json(name = "size") val fileSize: Long,                // 파일 사이즈
    @Json(name = "created") val fileCreatedTime: Long,      // 파일 작성 시간
    @Json(name = "id") val fileId: String,                  // 파일 아이디
    @Json(name = "type") val fileType: String,              // 파일 타입
    @Json(name = "owner") val fileOwnerIndex: Long?,        // 파일 소유자 인덱스
    @Json(name = "thumbnail") val thumbnail: SearchThumbnail?   // 파일 썸네일
)
