/*
 * Holds the ids listed under the feedgroups key, or null when that key is absent or not an array.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class FavoriteFeedGroups {
    @JsonField(name = "feedgroups")
    public List<Long> feedGroupIds;
}
