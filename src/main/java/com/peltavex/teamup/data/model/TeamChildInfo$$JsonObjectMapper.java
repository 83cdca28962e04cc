/*
 * Converts TeamChildInfo to and from JSON for LoganSquare, with two array fields: the JSON key
 * "department" maps to departments and "users" maps to users, and each element goes through the
 * DepartmentInfo or UserInfo mapper. parse loops over the keys and passes each value to
 * parseField. serialize writes both lists back and omits any list that is null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.StringUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class TeamChildInfo$$JsonObjectMapper extends JsonMapper<TeamChildInfo> {
	public static final JsonMapper<DepartmentInfo> COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(DepartmentInfo.class);
	public static final JsonMapper<UserInfo> COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfo.class);

	@Override
	public TeamChildInfo parse(final JsonParser jsonParser) throws IOException {
		TeamChildInfo instance = new TeamChildInfo();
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
			// Skips nested values that parseField did not consume, so unknown keys holding objects
			// or arrays are passed over; on END_ARRAY after a parsed list it does nothing.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(final TeamChildInfo instance, final String fieldName, final JsonParser jsonParser) throws IOException {
		// The JSON key is the singular "department" while the field is departments, so this branch
		// and serialize must spell the key the same way.
		if ("department".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<DepartmentInfo> collection1 = new ArrayList<DepartmentInfo>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					DepartmentInfo item1 = COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.parse(jsonParser);
					collection1.add(item1);
				}
				instance.departments = collection1;
			} else {
				// A present but non-array value, including null, replaces the initializer's empty
				// list with null; an absent key leaves that empty list in place.
				instance.departments = null;
			}
		} else if ("users".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<UserInfo> collection2 = new ArrayList<UserInfo>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					UserInfo item2 = COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER.parse(jsonParser);
					collection2.add(item2);
				}
				instance.users = collection2;
			} else {
				instance.users = null;
			}
		}
	}

	@Override
	public void serialize(final TeamChildInfo object, final JsonGenerator jsonGenerator, final boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<DepartmentInfo> list1 = object.departments;
		if (list1 != null) {
			// A list left at its empty default is still written, as "department": [].
			jsonGenerator.writeFieldName("department");
			jsonGenerator.writeStartArray();

			for (DepartmentInfo object1 : list1) {
				if (object1 != null) {
					COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.serialize(object1, jsonGenerator, true);
				}
			}

			jsonGenerator.writeEndArray();
		}
		List<UserInfo> list2 = object.users;
		if (list2 != null) {
			// writes the field name, opens the array and iterates the list
			Iterator<UserInfo> iterator = StringUtils.startArrayField(jsonGenerator, "users", list2);

			while (iterator.hasNext()) {
				UserInfo object2 = iterator.next();
				// Null entries are skipped, so they are lost on a round trip.
				if (object2 != null) {
					COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER.serialize(object2, jsonGenerator, true);
				}
			}

			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
