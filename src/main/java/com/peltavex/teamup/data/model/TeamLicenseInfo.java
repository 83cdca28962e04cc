/*
 * Holds license fields, two date strings, a license type and five longs, filled from JSON through
 * LoganSquare and carried between Android components as a Parcelable.
 */
package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class TeamLicenseInfo implements Parcelable {

	@JsonField(name = "team_index")
	public long teamIndex;

	@JsonField(name = "start_date")
	public String startDate;

	@JsonField(name = "end_date")
	public String endDate;

	@JsonField(name = "license_type")
	public String licenseType;

	@JsonField(name = "user_count")
	public long userCount;

	@JsonField(name = "user_idx")
	public long userIdx;

	@JsonField(name = "upload_limit")
	public long uploadLimit;

	@JsonField(name = "user_disk_size")
	public long userDiskSize;

	public TeamLicenseInfo() {
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The values are written in an order unlike the field declarations; the Parcel constructor
		// reads them in this same order, and any change must be made in both.
		dest.writeLong(teamIndex);
		dest.writeLong(userCount);
		dest.writeLong(userIdx);
		dest.writeLong(userDiskSize);
		dest.writeLong(uploadLimit);
		dest.writeString(licenseType);
		dest.writeString(startDate);
		dest.writeString(endDate);
	}

	/**
	 * Rebuilds an instance from a parcel written by writeToParcel; reading out of order would mix
	 * up the longs silently, because all five share one type.
	 */
	public TeamLicenseInfo(Parcel in) {
		teamIndex = in.readLong();
		userCount = in.readLong();
		userIdx = in.readLong();
		userDiskSize = in.readLong();
		uploadLimit = in.readLong();
		licenseType = in.readString();
		startDate = in.readString();
		endDate = in.readString();
	}

	public static final Creator<TeamLicenseInfo> CREATOR = new Creator<TeamLicenseInfo>() {
		@Override
		public TeamLicenseInfo createFromParcel(Parcel in) {
			return new TeamLicenseInfo(in);
		}

		@Override
		public TeamLicenseInfo[] newArray(int size) {
			return new TeamLicenseInfo[size];
		}
	};
}
