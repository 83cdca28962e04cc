package com.peltavex.teamup.api.retrofit.response;

import com.squareup.moshi.Json;

/**
 * The server's answer to a created cloud folder: the new folder's id.
 */
public class CreateFolderResponse {
    @Json(name = "id")
    public String folderId;
}
