/*
 * Holds the number read from the msg key as messageId, which stays null when the key is missing.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PostMessageResponse {

    @JsonField(name = "msg")
    public Long messageId;

    public PostMessageResponse() {
    }
}
