/*
 * Request body for a team profile update, with six optional fields that callers set directly
 * because the only declared constructor takes no arguments.
 */
package com.peltavex.teamup.api.retrofit.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UpdateUserTeamProfile {

    @JsonField(name = "mobile")
    public String mobile;

    @JsonField(name = "profile_image_base64")
    public String profileImageBase64;

    @JsonField(name = "message")
    public String message;

    @JsonField(name = "memo")
    public String memo;

    @JsonField(name = "phone")
    public String phone;

    @JsonField(name = "user_status_index")
    public Integer userStatusIndex;

    public UpdateUserTeamProfile() {
    }
}
