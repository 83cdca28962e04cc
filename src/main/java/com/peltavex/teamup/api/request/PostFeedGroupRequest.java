package com.peltavex.teamup.api.request;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Body of a feed group creation: its name, members, cover image (base64, empty for none), who may
 * post, whether it is public, and its description.
 */
public class PostFeedGroupRequest {
    /** Who may write in the new group: admins only, or the team's default. */
    public enum Permission {
        @Json(name = "admin") ONLY_ADMIN,
        @Json(name = "default") SERVER_DEFAULT
    }

    @Json(name = "name")
    public String name;
    @Json(name = "users")
    public List<Long> users;
    @Json(name = "cover")
    public String cover;
    @Json(name = "permission")
    public Permission permission;
    @Json(name = "public")
    public boolean isPublic;
    @Json(name = "description")
    public String description;

    public PostFeedGroupRequest(String name, List<Long> users, String cover, Permission permission,
                                boolean isPublic, String description) {
        this.name = name;
        this.users = users;
        this.cover = cover;
        this.permission = permission;
        this.isPublic = isPublic;
        this.description = description;
    }
}
