package com.peltavex.teamup.api.retrofit.response;

import com.peltavex.teamup.data.model.TagUserInfo;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * One page of the team members that can be tagged.
 */
public class TeamUserTagResult {
    @Json(name = "tags")
    public List<TagUserInfo> tags;
}
