/*
 * Wraps the user list under the JSON key "users". It stays null when that key is missing or does
 * not hold an array.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class FeedGroupUserInfoWrapper {
    @JsonField(name = "users")
    public List<FeedGroupUserInfo> users;

}
