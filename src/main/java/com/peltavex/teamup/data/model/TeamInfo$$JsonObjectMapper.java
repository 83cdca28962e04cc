package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.x10;
import unnamed.y00;

/**
 * Only annotated fields are mapped. plan, diskSizeMb, teamId, license and enabled never appear in
 * the JSON.
 */
public final class TeamInfo$$JsonObjectMapper extends JsonMapper<TeamInfo> {
	public static final JsonMapper<DepartmentInfo> COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(DepartmentInfo.class);
	public static final JsonMapper<UserInfo> COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfo.class);

	@Override
	public TeamInfo parse(final a10 jsonParser) throws IOException {
		TeamInfo instance = new TeamInfo();
		if (((i10) jsonParser).e == null) {
			jsonParser.X();
		}
		// Non-object input returns null instead of a TeamInfo.
		if (((i10) jsonParser).e != c10.START_OBJECT) {
			jsonParser.Y();
			return null;
		}
		while (jsonParser.X() != c10.END_OBJECT) {
			final String fieldName = jsonParser.o();
			jsonParser.X();
			parseField(instance, fieldName, jsonParser);
			jsonParser.Y();
		}
		return instance;
	}

	@Override
	public void parseField(final TeamInfo instance, final String fieldName, final a10 jsonParser) throws IOException {
		if ("department".equals(fieldName)) {
			if (((i10) jsonParser).e == c10.START_ARRAY) {
				ArrayList<DepartmentInfo> collection1 = new ArrayList<DepartmentInfo>();
				while (jsonParser.X() != c10.END_ARRAY) {
					DepartmentInfo item1 = COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.parse(jsonParser);
					collection1.add(item1);
				}
				instance.departments = collection1;
			} else {
				instance.departments = null;
			}
		} else if ("index".equals(fieldName)) {
			// The branch order here does not matter. A key not listed below falls through every
			// branch and is ignored.
			instance.index = jsonParser.S();
		} else if ("invite_user".equals(fieldName)) {
			instance.inviteUser = (jsonParser.V(null));
		} else if ("name".equals(fieldName)) {
			instance.name = (jsonParser.V(null));
		} else if ("profile_image".equals(fieldName)) {
			instance.profileImage = (jsonParser.V(null));
		} else if ("status".equals(fieldName)) {
			instance.status = (jsonParser.V(null));
		} else if ("time".equals(fieldName)) {
			instance.time = jsonParser.S();
		} else if ("user_role".equals(fieldName)) {
			if (((i10) jsonParser).e == c10.START_ARRAY) {
				ArrayList<String> collection7 = new ArrayList<String>();
				while (jsonParser.X() != c10.END_ARRAY) {
					String item7 = jsonParser.V(null);
					collection7.add(item7);
				}
				instance.userRoles = collection7;
			} else {
				// Overwrites the initial empty userRoles with null when the value is not an array.
				instance.userRoles = null;
			}
		} else if ("users".equals(fieldName)) {
			if (((i10) jsonParser).e == c10.START_ARRAY) {
				ArrayList<UserInfo> collection8 = new ArrayList<UserInfo>();
				while (jsonParser.X() != c10.END_ARRAY) {
					UserInfo item8 = COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER.parse(jsonParser);
					collection8.add(item8);
				}
				instance.users = collection8;
			} else {
				instance.users = null;
			}
		}
	}

	@Override
	public void serialize(final TeamInfo object, final y00 jsonGenerator, final boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.V();
		}
		List<DepartmentInfo> list1 = object.departments;
		if (list1 != null) {
			jsonGenerator.u("department");
			jsonGenerator.U();

			for (DepartmentInfo object1 : list1) {
				if (object1 != null) {
					COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.serialize(object1, jsonGenerator, true);
				}
			}

			jsonGenerator.o();
		}
		// index and time are always written, so an unset value goes out as 0.
		long index = object.index;
		jsonGenerator.u("index");
		jsonGenerator.P(index);
		String inviteUser = object.inviteUser;
		// Null strings omit their key. The "" defaults of invite_user and profile_image are
		// non-null, so those keys are still written.
		if (inviteUser != null) {
			((x10)jsonGenerator).u("invite_user");
			((x10)jsonGenerator).W(inviteUser);
		}
		String name = object.name;
		if (name != null) {
			((x10)jsonGenerator).u("name");
			((x10)jsonGenerator).W(name);
		}
		String profileImage = object.profileImage;
		if (profileImage != null) {
			((x10)jsonGenerator).u("profile_image");
			((x10)jsonGenerator).W(profileImage);
		}
		String status = object.status;
		if (status != null) {
			((x10)jsonGenerator).u("status");
			((x10)jsonGenerator).W(status);
		}
		long time = object.time;
		jsonGenerator.u("time");
		jsonGenerator.P(time);
		List<String> list7 = object.userRoles;
		// Null roles are skipped, so the written array may hold fewer entries than userRoles.
		if (list7 != null) {
			jsonGenerator.u("user_role");
			jsonGenerator.U();

			for (String object7 : list7) {
				if (object7 != null) {
					jsonGenerator.W(object7);
				}
			}

			jsonGenerator.o();
		}
		List<UserInfo> list8 = object.users;
		if (list8 != null) {
			jsonGenerator.u("users");
			jsonGenerator.U();

			for (UserInfo object8 : list8) {
				if (object8 != null) {
					COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER.serialize(object8, jsonGenerator, true);
				}
			}

			jsonGenerator.o();
		}
		if (writeStartAndEnd) {
			jsonGenerator.s();
		}
	}
}
