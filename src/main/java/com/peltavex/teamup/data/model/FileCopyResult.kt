package com.peltavex.teamup.data.model

import com.squareup.moshi.Json

/**
 * One file of a copy request: the file that was copied and the id of its copy. localPath is where
 * a downloaded copy lies on the device, when there is one.
 */
class FileCopyResult {
    @Json(name = "fileId")
    @JvmField
    var fileId: String? = null

    @Json(name = "copiedFileId")
    @JvmField
    var copiedFileId: String? = null

    @Transient
    @JvmField
    var localPath: String? = null
}
