/*
 * Holds the nine optional fields of a user profile update request; every field is a reference
 * type, so a null field is absent from the JSON the mapper writes.
 */
package com.peltavex.teamup.api.retrofit.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UpdateUserProfile {

    @JsonField(name = "phone")
    public String phone;

    @JsonField(name = "user_status_index")
    public Integer userStatusIndex;

    @JsonField(name = "visible_email")
    public Boolean visibleEmail;

    @JsonField(name = "etc")
    public String etc;

    @JsonField(name = "profile_image_base64")
    public String profileImageBase64;

    @JsonField(name = "mobile")
    public String mobile;

    @JsonField(name = "birthday")
    public String birthday;

    @JsonField(name = "message")
    public String message;

    @JsonField(name = "visible_mobile")
    public Boolean visibleMobile;

    /**
     * parse in the mapper needs this constructor to create an empty instance before it fills the
     * fields.
     */
    public UpdateUserProfile() {
    }

    /**
     * Arguments map to fields by name, not by their position in the declarations: msg fills
     * message, state fills userStatusIndex and etcMessage fills etc.
     */
    public UpdateUserProfile(String profileBase64,
                             String birthday, String msg, String mobile, String phone,
                             Boolean visibleMobile, Boolean visibleEmail,
                             Integer state, String etcMessage) {
        this.profileImageBase64 = profileBase64;
        this.birthday = birthday;
        this.message = msg;
        this.mobile = mobile;
        this.phone = phone;
        this.visibleMobile = visibleMobile;
        this.visibleEmail = visibleEmail;
        this.userStatusIndex = state;
        this.etc = etcMessage;
    }
}
