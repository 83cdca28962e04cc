/*
 * Holds the string read from profile_image; it stays null when the key is missing or holds no
 * scalar value.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 소속 프로필 변경 결과
 */
@JsonObject
public class UserTeamProfileUpdate {

    @JsonField(name = "profile_image")
    public String profileImage;

    public UserTeamProfileUpdate() {
    }
}
