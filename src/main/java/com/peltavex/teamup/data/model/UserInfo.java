/*
 * Models one user account. It is read from and written to JSON through the keys bound by
 * @JsonField, and passed between Android components as a Parcelable. Numeric flags such as
 * isActive and isDeleted hold 1 for yes, which is what the boolean getters test. Some fields have
 * no JSON binding and exist only in memory or in the parcel. createUnknownUser builds a user
 * flagged as placeholder, named from the unknown_user string resource.
 */
package com.peltavex.teamup.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras;
import com.peltavex.teamup.rnc.R;

import unnamed.TeamUpUtils;
import unnamed.OrganizationElement;
import unnamed.ProfileImageHolder;

/**
 * 계정 정보
 */
@JsonObject
public class UserInfo implements Parcelable, OrganizationElement {

    @JsonField(name = "id")     public long userId = 0;

    @JsonField(name = "eml")    public String email = "";

    @JsonField(name = "nm")     public String name = "";

    @JsonField(name = "bday")   public String birthday = "";

    @JsonField(name = "pimg")   public String profileImage = "";

    @JsonField(name = "msg")    public String message = "";

    @JsonField(name = "stat")   public String status = "";

    @JsonField(name = "mn")     public String mobileNumber = "";

    @JsonField(name = "pn")     public String phoneNumber = "";

    @JsonField(name = "is_b")   public long isBlocked = 0;

    @JsonField(name = "etc")   public String miscInfo = "";

    /**
     * isActive and isPublic default to 1, so a user parsed without is_a or is_p counts as active
     * and public.
     */
    @JsonField(name = "is_a")   public long isActive = 1;

    @JsonField(name = "ac")   public String account = "";

    @JsonField(name = "extra")  public UserCompanyExtras extras = new UserCompanyExtras();

    @JsonField(name = "is_d")   public long isDeleted = 0;

    /**
     * Boxed so that a JSON null for oid can be held as null; when the key is absent it stays at 0,
     * not null.
     */
    @JsonField(name = "oid")   public Long organizationId = 0L;

    @JsonField(name = "is_p")   public long isPublic = 1;

    @JsonField(name = "pstat")   public String profileStatus = "";

    @JsonField(name = "mstat")   public String memberStatus = "";

    /**
     * note, rank, placeholder and the two settings fields have no JSON binding; of these, only
     * note and rank go into the parcel.
     */
    public String note = "";

    @JsonField(name = "did")   public long departmentId = 0;

    @JsonField(name = "label")   public String label = "";

    @JsonField(name = "label_idx")   public int labelIndex = 0;

    /**
     * 알 수 없는 사용자로 만들어진 경우 true
     */
    public boolean placeholder = false;

    @JsonField(name = "jp")    public String jobPosition;

    @JsonField(name = "jt")   public String jobType;

    @JsonField(name = "duty")   public String duty; // 직무

    @JsonField(name = "department")  public DepartmentInfo department;

    @JsonField(name = "team")  public long teamId = 0;

    /**
     * 유저 상태
     */
    @JsonField(name = "ustat")  public String userStatus;

    /**
     * 유저 메모
     */
    @JsonField(name = "memo")  public String memo;

    public long rank;

    /** The user's own settings that RoomRepository.applyUserSettings copies in; not stored. */
    public String primarySetting;
    public String secondarySetting;

    public UserInfo() {
    }


    /**
     * 생일을 '-'로 나눠 뒤에서부터 채운 배열, 0이 있거나 읽을 수 없으면 null
     */
    public int[] getBirthdayParts() {
        int[] result = new int[3];

        // A null birthday or a non-numeric part throws inside this block, and the catch turns that
        // into null.
        try {
            String[] parts = birthday.split("-");

            for (int i = 0; i < parts.length; i++) {
                int part = Integer.parseInt(parts[i]);

                if (part == 0) {
                    return null;
                }

                // Right-aligns the parts. For "05-12", parts.length is 2, so 5 goes to index 1 and
                // 12 to index 2, giving [0, 5, 12], while "1990-05-12" fills all three slots. Four
                // or more parts give a negative index, whose exception is caught.
                result[3 - parts.length + i] = part;
            }

        } catch (Exception e) {
            return null;
        }

        return result;
    }

    public String getProfileImage() {
        return profileImage;

    }

    public boolean isActive() {
        return isActive == 1;
    }

    /** isActive as a flag value (1: active), as SelectUserSearchMapper sets it. */
    public long getActiveFlag() {
        return isActive;
    }

    public void setActiveFlag(long activeFlag) {
        isActive = activeFlag;
    }

    public boolean isApproved() {
        // Matches "approval" in any letter case, so "APPROVAL" counts too.
        return status.equalsIgnoreCase("approval");
    }

    public boolean isDeleted() {
        return isDeleted == 1;
    }

    public boolean isPublic() {
        return isPublic == 1;
    }

    public void setExtras(UserCompanyExtras extras) {
        // A null argument keeps the current extras, so the field stays non-null once it holds an
        // object.
        this.extras = extras == null ? this.extras : extras;
    }

    public void setProfileImage(String profileImage) {
        if (profileImage != null) {
            ProfileImageHolder holder = ProfileImageHolder.INSTANCE;
            this.profileImage = profileImage;
        } else {
            this.profileImage = null;
        }
    }

    public String getScaledProfileImage(int size) {
        return TeamUpUtils.resizeImageUrl(profileImage, size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values back in this same order, so any added field
        // must go in both places at the same position. Fields not written here, such as isDeleted,
        // isPublic, organizationId, extras, label and placeholder, come back with their declared
        // defaults.
        dest.writeLong(userId);
        dest.writeString(email);
        dest.writeString(account);
        dest.writeString(name);
        dest.writeString(birthday);
        dest.writeString(profileImage);
        dest.writeString(message);
        dest.writeString(status);
        dest.writeString(mobileNumber);
        dest.writeString(phoneNumber);
        dest.writeString(jobPosition);
        dest.writeString(jobType);
        dest.writeString(duty);
        // department is written as a nested Parcelable and read back using DepartmentInfo's class
        // loader.
        dest.writeParcelable(department, flags);
        dest.writeLong(teamId);
        dest.writeString(profileStatus);
        dest.writeString(memberStatus);
        dest.writeString(note);
        dest.writeLong(rank);
        dest.writeString(userStatus);
        dest.writeString(memo);
        dest.writeLong(isActive);
        dest.writeString(miscInfo);
    }


    public UserInfo(Parcel in) {
        userId = in.readLong();
        email = in.readString();
        account = in.readString();
        name = in.readString();
        birthday = in.readString();
        profileImage = in.readString();
        message = in.readString();
        status = in.readString();
        mobileNumber = in.readString();
        phoneNumber = in.readString();
        jobPosition = in.readString();
        jobType = in.readString();
        duty = in.readString();
        department = in.readParcelable(DepartmentInfo.class.getClassLoader());
        teamId = in.readLong();
        profileStatus = in.readString();
        memberStatus = in.readString();
        note = in.readString();
        rank = in.readLong();
        userStatus = in.readString();
        memo = in.readString();
        isActive = in.readLong();
        miscInfo = in.readString();
    }



    /**
     * Lets Android recreate users from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new UserInfo(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * pid becomes teamId and uid becomes userId. The name comes from a string resource, which is
     * why a Context is needed. The other strings are set to empty, rank to 0, and placeholder to
     * true.
     */
    public static UserInfo createUnknownUser(Context context, long pid, long uid) {
        UserInfo result = new UserInfo();
        result.teamId = pid;
        result.userId = uid;
        result.name = context.getString(R.string.unknown_user);
        result.email = "";
        result.account = "";
        result.profileImage = "";
        result.message = "";
        result.status = "";
        result.rank = 0;
        result.placeholder = true;

        return result;
    }
}
