/*
 * Converts TagUsers to and from JSON for LoganSquare, handling one "users" array whose elements go
 * through the TagUserInfo mapper in the static field. parse loops over the object's keys and hands
 * each value to parseField, and serialize writes the list back under the same key.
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

public final class TagUsers$$JsonObjectMapper extends JsonMapper<TagUsers> {
	public static final JsonMapper<TagUserInfo> COM_RNC_TEAMUP_DATA_MODEL_TAGUSERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(TagUserInfo.class);

	@Override
	public TagUsers parse(final JsonParser jsonParser) throws IOException {
		TagUsers instance = new TagUsers();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any non-object value, such as JSON null, is skipped whole and yields null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			final String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips nested values that parseField left unread, such as unknown keys holding
			// objects; after a parsed array this does nothing.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(final TagUsers instance, final String fieldName, final JsonParser jsonParser) throws IOException {
		if ("users".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<TagUserInfo> collection1 = new ArrayList<TagUserInfo>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// Whatever the element mapper returns is added, so a null result stays in the
					// list.
					TagUserInfo item1 = COM_RNC_TEAMUP_DATA_MODEL_TAGUSERINFO__JSONOBJECTMAPPER.parse(jsonParser);
					collection1.add(item1);
				}
				instance.users = collection1;
			} else {
				// A non-array value, including JSON null, sets users to null.
				instance.users = null;
			}
		}
	}

	@Override
	public void serialize(final TagUsers object, final JsonGenerator jsonGenerator, final boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<TagUserInfo> list1 = object.users;
		// A null list omits the key, and null elements are skipped below, so [a, null, b] writes
		// two objects.
		if (list1 != null) {
			// writes the field name, opens the array and iterates the list
			Iterator<TagUserInfo> iterator = StringUtils.startArrayField(jsonGenerator, "users", list1);

			while (iterator.hasNext()) {
				TagUserInfo object1 = iterator.next();
				if (object1 != null) {
					COM_RNC_TEAMUP_DATA_MODEL_TAGUSERINFO__JSONOBJECTMAPPER.serialize(object1, jsonGenerator, true);
				}
			}

			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
