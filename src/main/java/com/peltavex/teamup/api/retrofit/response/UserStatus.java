/*
 * Holds a status's name, index and seq; their JSON keys are the field names themselves.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UserStatus {

    @JsonField
    public String name;

    @JsonField
    public Integer index;

    @JsonField
    public Integer seq;

    public UserStatus() {
    }
}
