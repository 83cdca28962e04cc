/*
 * Holds an error reply: message text under "error" and a list of numbers under "invalid_users".
 */
package com.peltavex.teamup.data.model.error;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class InvalidUserError {
    @JsonField(name = "error")
    public String errorMessage;

    @JsonField(name = "invalid_users")
    public List<Long> invalidUsers;
}
