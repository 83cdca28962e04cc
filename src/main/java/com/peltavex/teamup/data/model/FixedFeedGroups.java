/*
 * Holds feed group ids from the "feedgroups" JSON array; null when the key is absent or not an
 * array.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class FixedFeedGroups {
    @JsonField(name = "feedgroups")
    public List<Long> feedGroups;
}
