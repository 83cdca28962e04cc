/*
 * Holds an error reply with a message under "error" and an integer under "max_usercount".
 */
package com.peltavex.teamup.data.model.error;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class MaxUserError {
    @JsonField(name = "error")
    public String errorMessage;

    @JsonField(name = "max_usercount")
    public int maxUserCount;
}
