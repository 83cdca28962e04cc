/*
 * Represents a department node with child departments, member users and company extras, filled
 * from JSON, a Cursor or a Parcel. Parcelling writes only the scalar fields. The child list, the
 * user list and the extras go into static maps under a key built from index and teamIndex, and the
 * Parcel constructor takes them back out by the same key. A write must therefore happen in the
 * same process before the read. Two departments with the same index and teamIndex share map
 * entries.
 */
package com.peltavex.teamup.data.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.extra.department.DepartmentCompanyExtras;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ColorUtils;
import unnamed.OrganizationElement;

@JsonObject
public class DepartmentInfo implements Parcelable, OrganizationElement
{
	// Lists and extras are not parcelled; they are handed over through these maps by key.
	public static final HashMap<String, ArrayList<DepartmentInfo>> departmentsByKey = new HashMap<>();
	public static final HashMap<String, ArrayList<UserInfo>> usersByKey = new HashMap<>();
	public static final HashMap<String, DepartmentCompanyExtras> extrasByKey = new HashMap<>();

	@JsonField(name = "index")			public long index;
	@JsonField(name = "name")			public String name = "";
	@JsonField(name = "parent")			public long parent;
	@JsonField(name = "is_delete")		public boolean isDelete;
	@JsonField(name = "department")		public ArrayList<DepartmentInfo> departments = new ArrayList<>();
	@JsonField(name = "users")			public ArrayList<UserInfo> users = new ArrayList<>();
	@JsonField(name = "extra")			public DepartmentCompanyExtras extra = new DepartmentCompanyExtras();

	//Non-Serializable fields.
	public long teamIndex;

	/** The department's path from the team down ("A > B"), shown with search results; empty until set. */
	public String fullPath = "";

	/**
	 * For index 12 and teamIndex 3 the key is "12-3", which ties a parcelled department to its map
	 * entries.
	 */
	public final String makeKey(long index, long teamIndex)
	{
		return index + "-" + teamIndex;
	}

	//region Parcelable implementations.

	@Override public int describeContents()
	{
		return 0;
	}

	@Override public void writeToParcel(Parcel out, int flags)
	{
		out.writeLong(index);
		out.writeString(name);
		out.writeLong(parent);
		// The boolean travels as a byte, 1 or 0, and is read back as true for any non-zero byte.
		out.writeByte((byte) (isDelete ? 1 : 0));
		out.writeLong(teamIndex);

		// Each write replaces earlier entries for the same key, and entries stay in the maps after
		// they are read.
		departmentsByKey.put(makeKey(index, teamIndex), departments);
		usersByKey.put(makeKey(index, teamIndex), users);
		extrasByKey.put(makeKey(index, teamIndex), extra);
	}

	public DepartmentInfo(Parcel in)
	{
		index = in.readLong();
		name = in.readString();
		parent = in.readLong();
		isDelete = in.readByte() != 0;
		teamIndex = in.readLong();

		// A key with no entry yields null, so departments, users or extra end up null when nothing
		// was stored for this department in this process.
		departments = departmentsByKey.get(makeKey(index, teamIndex));
		users = usersByKey.get(makeKey(index, teamIndex));
		extra = extrasByKey.get(makeKey(index, teamIndex));
	}

	public static final Creator<DepartmentInfo> CREATOR = new Creator<DepartmentInfo>()
	{
		@Override
		public DepartmentInfo createFromParcel(Parcel in) {
			return new DepartmentInfo(in);
		}

		@Override
		public DepartmentInfo[] newArray(int size) {
			return new DepartmentInfo[size];
		}
	};

	//endregion Parcelable implementations.

	public String note = "";

	public DepartmentInfo()
	{
	}

	/**
	 * Initialization by Cursor
	 *
	 * @param cursor db query result
	 */
	public DepartmentInfo(Cursor cursor)
	{
		// A null or closed cursor leaves every field at its default.
		if (cursor == null)
		{
			return;
		}

		if (cursor.isClosed())
		{
			return;
		}

		try
		{
			teamIndex = cursor.getLong(cursor.getColumnIndex("team_index"));
			index = cursor.getLong(cursor.getColumnIndex("idx"));
			name = cursor.getString(cursor.getColumnIndex("name"));
			parent = cursor.getLong(cursor.getColumnIndex("parent"));

			// Children and users are not read from the cursor and keep their empty defaults. extra
			// is replaced by whatever parseJson returns for the extra_plain_json column.
			extra = ColorUtils.parseJson(cursor.getString(cursor.getColumnIndex("extra_plain_json")), DepartmentCompanyExtras.class);
		}
		catch (IOException e)
		{
			String errorMessage = "DepartmentInfo cursor constructor : " + e;
		}
	}
}
