/*
 * Holds the list read from the counts key; it is null when that key is missing or not an array.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.ChatStatusInfo;

import java.util.List;

@JsonObject
public class MessageStatusResponse {

    @JsonField(name = "counts")
    public List<ChatStatusInfo> counts;

    public MessageStatusResponse() {
    }

    /** The read counts, as the status mapper reads them. */
    public List<ChatStatusInfo> getMessageStatuses() {
        // Returns the field itself, so changes to the returned list also change counts.
        return counts;
    }
}
