package com.peltavex.teamup.api.retrofit.request;

import com.squareup.moshi.Json;

/**
 * Body of a cloud folder creation or of a file or folder rename: the new name.
 */
public class FolderNameRequest {
    @Json(name = "name")
    public String name;

    public FolderNameRequest(String name) {
        this.name = name;
    }
}
