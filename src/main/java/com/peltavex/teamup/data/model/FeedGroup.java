/*
 * Holds one optional feed group id under the JSON key "feedgroup", where null means it is absent.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class FeedGroup {
    @JsonField(name = "feedgroup")
    public Long feedGroupId;

    public FeedGroup() {
    }

    public FeedGroup(Long feedGroupId) {
        this.feedGroupId = feedGroupId;
    }
}
