package com.peltavex.teamup.api.request;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Body naming the cloud files or folders to move, copy, trash, restore or delete, by id.
 */
public class CloudFileIdRequest {
    @Json(name = "ids")
    public List<String> ids;

    public CloudFileIdRequest(List<String> ids) {
        this.ids = ids;
    }
}
