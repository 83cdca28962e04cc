/*
 * Holds a user's id, name, profile and joined value, read and written as JSON by its mapper.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class TagUserInfo {

    @JsonField(name = "user")
    public long userId;
    @JsonField(name = "name")
    public String name;
    @JsonField(name = "profile")
    public String profile;
    @JsonField(name = "joined")
    public int joined;
    /**
     * title and memo are not annotated, so JSON never fills them and they start as empty strings.
     */
    public String title = "";
    public String memo = "";
    
}
