/*
 * Holds the bookmark integer read from the response; it is null when the key is missing or null.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class BookmarkResponse {

    @JsonField(name = "bookmark")
    public Integer bookmark;

    public BookmarkResponse() {
    }
}
