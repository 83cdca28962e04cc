/*
 * Models a team for JSON, through the mapper keyed by the @JsonField names, and for Android Parcel
 * transfer, through writeToParcel, the Parcel constructor and CREATOR. plan, diskSizeMb and teamId
 * belong to neither path, and profileImage travels in JSON only.
 */
package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrganizationElement;

@JsonObject
public class TeamInfo implements Parcelable, OrganizationElement {
	@JsonField(name = "department")
	public ArrayList<DepartmentInfo> departments;

	@JsonField(name = "index")
	public long index;

	@JsonField(name = "name")
	public String name;

	@JsonField(name = "status")
	public String status;

	@JsonField(name = "invite_user")
	public String inviteUser = "";

	public String plan;

	@JsonField(name = "time")
	public long time;

	public long diskSizeMb;

	public long teamId;

	@JsonField(name = "users")
	public ArrayList<UserInfo> users;

	@JsonField(name = "user_role")
	public ArrayList<String> userRoles = new ArrayList<>();

	@JsonField(name = "profile_image")
	public String profileImage = "";

	public TeamLicenseInfo license;		//팀 라이선스 정보

	public boolean enabled = true;

	public long diskSizeBytes() {
		// diskSizeMb is a long, so the product is computed in long; 500 MB gives 524,288,000
		// bytes.
		return diskSizeMb * 1024 * 1024;
	}

	public boolean isPremium() {
		// plan is set by neither JSON nor the parcel, so it must be assigned before this call or
		// equals throws.
		return plan.equals("premium");
	}

	public static ArrayList<TeamInfo> filterApproval(final List<TeamInfo> originTeamList) {
		if (originTeamList == null || originTeamList.isEmpty()) {
			return new ArrayList<>();
		}
		final ArrayList<TeamInfo> approvalTeamList;
		// An ArrayList argument is filtered in place and returned, so the caller's list loses its
		// non-approval teams; other lists are copied first.
		if (originTeamList instanceof ArrayList) {
			approvalTeamList = (ArrayList<TeamInfo>)originTeamList;
		} else {
			approvalTeamList = new ArrayList<>(originTeamList);
		}

		boolean approval;
		for (int i = 0; i < approvalTeamList.size(); i++) {
			approval = (approvalTeamList.get(i).status != null && approvalTeamList.get(i).status.equals("approval"));
			if (!approval) {
				// Stepping i back revisits the slot the removal shifted into: statuses [approval,
				// wait, null, approval] lose the middle two, leaving two teams.
				approvalTeamList.remove(i);
				i--;
			}
		}
		return approvalTeamList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The Parcel constructor reads these values in exactly this order, so adding or moving a
		// field here needs the same change there.
		dest.writeLong(index);
		dest.writeString(name);
		dest.writeString(status);
		dest.writeLong(time);
		dest.writeString(inviteUser);
		dest.writeTypedList(departments);
		dest.writeTypedList(users);
		dest.writeList(userRoles);
		dest.writeByte((byte)(enabled ? 1 : 0));

		dest.writeParcelable(license, flags);
	}

	public long getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public TeamInfo() {
	}

	public TeamInfo(Parcel in) {
		index = in.readLong();
		name = in.readString();
		status = in.readString();
		time = in.readLong();
		inviteUser = in.readString();
		departments = in.createTypedArrayList(DepartmentInfo.CREATOR);
		users = in.createTypedArrayList(UserInfo.CREATOR);
		// readList appends into the empty list made by the field initializer.
		in.readList(userRoles, null);
		enabled = in.readByte() != 0;

		license = in.readParcelable(TeamLicenseInfo.class.getClassLoader());
	}

	public static final Creator<TeamInfo> CREATOR = new Creator<TeamInfo>() {
		public TeamInfo createFromParcel(Parcel in) {
			return new TeamInfo(in);
		}

		public TeamInfo[] newArray(int size) {
			return new TeamInfo[size];
		}
	};
}
