/*
 * Pairs a user id with a member type that stays 1 when the JSON omits it.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class FeedGroupUserInfo {
    @JsonField(name = "user")
    public long userId;
    @JsonField(name = "membertype")
    public int memberType = 1;

}
