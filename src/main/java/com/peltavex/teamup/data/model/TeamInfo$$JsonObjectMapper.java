/*
 * Converts TeamInfo to and from JSON for LoganSquare. parse loops over an object's keys and hands
 * each value to parseField, which fills the scalars, a string list and two object lists; the
 * object lists go through the DepartmentInfo and UserInfo mappers in the static fields. serialize
 * writes the same keys back. TeamInfo fields without a key here, namely plan, teamId, diskSizeMb,
 * license and enabled, are neither read nor written.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class TeamInfo$$JsonObjectMapper extends JsonMapper<TeamInfo> {
	public static final JsonMapper<DepartmentInfo> COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(DepartmentInfo.class);
	public static final JsonMapper<UserInfo> COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfo.class);

	@Override
	public TeamInfo parse(final JsonParser jsonParser) throws IOException {
		TeamInfo instance = new TeamInfo();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A non-object value, such as JSON null, is skipped and yields null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			final String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips any nested value that parseField left unread, which covers unknown keys
			// holding objects or arrays.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(final TeamInfo instance, final String fieldName, final JsonParser jsonParser) throws IOException {
		if ("department".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<DepartmentInfo> collection1 = new ArrayList<DepartmentInfo>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					DepartmentInfo item1 = COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.parse(jsonParser);
					collection1.add(item1);
				}
				instance.departments = collection1;
			} else {
				instance.departments = null;
			}
		} else if ("index".equals(fieldName)) {
			// getValueAsLong gives 0 for values it cannot convert, such as JSON null or
			// non-numeric text, so those read the same as an absent key.
			instance.index = jsonParser.getValueAsLong();
		} else if ("invite_user".equals(fieldName)) {
			// getValueAsString(null) returns null for JSON null, which overwrites the ""
			// initializer; only an absent key keeps "" in inviteUser and profileImage.
			instance.inviteUser = (jsonParser.getValueAsString(null));
		} else if ("name".equals(fieldName)) {
			instance.name = (jsonParser.getValueAsString(null));
		} else if ("profile_image".equals(fieldName)) {
			instance.profileImage = (jsonParser.getValueAsString(null));
		} else if ("status".equals(fieldName)) {
			instance.status = (jsonParser.getValueAsString(null));
		} else if ("time".equals(fieldName)) {
			instance.time = jsonParser.getValueAsLong();
		} else if ("user_role".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<String> collection7 = new ArrayList<String>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// A JSON null element is added as a null entry, which serialize later skips.
					String item7 = jsonParser.getValueAsString(null);
					collection7.add(item7);
				}
				instance.userRoles = collection7;
			} else {
				// Any non-array value, including JSON null, clears the list to null.
				instance.userRoles = null;
			}
		} else if ("users".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<UserInfo> collection8 = new ArrayList<UserInfo>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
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
	public void serialize(final TeamInfo object, final JsonGenerator jsonGenerator, final boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<DepartmentInfo> list1 = object.departments;
		if (list1 != null) {
			// The JSON key is the singular "department" though the field is departments.
			jsonGenerator.writeFieldName("department");
			jsonGenerator.writeStartArray();

			for (DepartmentInfo object1 : list1) {
				if (object1 != null) {
					COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.serialize(object1, jsonGenerator, true);
				}
			}

			jsonGenerator.writeEndArray();
		}
		long index = object.index;
		// index and time are primitives, so they are always written, as 0 when never set.
		jsonGenerator.writeFieldName("index");
		jsonGenerator.writeNumber(index);
		String inviteUser = object.inviteUser;
		// Null strings omit their key, while the "" defaults from TeamInfo are written as empty
		// strings.
		if (inviteUser != null) {
			jsonGenerator.writeFieldName("invite_user");
			jsonGenerator.writeString(inviteUser);
		}
		String name = object.name;
		if (name != null) {
			jsonGenerator.writeFieldName("name");
			jsonGenerator.writeString(name);
		}
		String profileImage = object.profileImage;
		if (profileImage != null) {
			jsonGenerator.writeFieldName("profile_image");
			jsonGenerator.writeString(profileImage);
		}
		String status = object.status;
		if (status != null) {
			jsonGenerator.writeFieldName("status");
			jsonGenerator.writeString(status);
		}
		long time = object.time;
		jsonGenerator.writeFieldName("time");
		jsonGenerator.writeNumber(time);
		List<String> list7 = object.userRoles;
		if (list7 != null) {
			jsonGenerator.writeFieldName("user_role");
			jsonGenerator.writeStartArray();

			for (String object7 : list7) {
				// Null entries are dropped, so a role list of ["a", null] is written as ["a"].
				if (object7 != null) {
					jsonGenerator.writeString(object7);
				}
			}

			jsonGenerator.writeEndArray();
		}
		List<UserInfo> list8 = object.users;
		if (list8 != null) {
			jsonGenerator.writeFieldName("users");
			jsonGenerator.writeStartArray();

			for (UserInfo object8 : list8) {
				// Each user is written as a complete object because writeStartAndEnd is passed as
				// true.
				if (object8 != null) {
					COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER.serialize(object8, jsonGenerator, true);
				}
			}

			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
