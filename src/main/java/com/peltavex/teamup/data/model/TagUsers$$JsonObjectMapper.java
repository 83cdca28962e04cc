package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.StringUtils;
import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.y00;

/**
 * Maps TagUsers to and from JSON. Keys other than "users" fall through parseField and are ignored.
 */
public final class TagUsers$$JsonObjectMapper extends JsonMapper<TagUsers> {
	public static final JsonMapper<TagUserInfo> COM_RNC_TEAMUP_DATA_MODEL_TAGUSERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(TagUserInfo.class);

	@Override
	public TagUsers parse(final a10 jsonParser) throws IOException {
		TagUsers instance = new TagUsers();
		if (((i10) jsonParser).e == null) {
			jsonParser.X();
		}
		// Input that is not an object yields null rather than an empty TagUsers, so callers must
		// check the result.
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
	public void parseField(final TagUsers instance, final String fieldName, final a10 jsonParser) throws IOException {
		if ("users".equals(fieldName)) {
			// A non-array value, such as JSON null, sets users to null.
			if (((i10) jsonParser).e == c10.START_ARRAY) {
				ArrayList<TagUserInfo> collection1 = new ArrayList<TagUserInfo>();
				while (jsonParser.X() != c10.END_ARRAY) {
					// Elements are added as returned, so a null from the nested parse stays in the
					// list.
					TagUserInfo item1 = COM_RNC_TEAMUP_DATA_MODEL_TAGUSERINFO__JSONOBJECTMAPPER.parse(jsonParser);
					collection1.add(item1);
				}
				instance.users = collection1;
			} else {
				instance.users = null;
			}
		}
	}

	@Override
	public void serialize(final TagUsers object, final y00 jsonGenerator, final boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.V();
		}
		List<TagUserInfo> list1 = object.users;
		// A null list writes no "users" key at all. Null elements are skipped, so the written
		// array can be shorter than the list.
		if (list1 != null) {
			// writes the field name, opens the array and iterates the list
			Iterator<TagUserInfo> iterator = StringUtils.startArrayIterator(jsonGenerator, "users", list1);

			while (iterator.hasNext()) {
				TagUserInfo object1 = iterator.next();
				if (object1 != null) {
					COM_RNC_TEAMUP_DATA_MODEL_TAGUSERINFO__JSONOBJECTMAPPER.serialize(object1, jsonGenerator, true);
				}
			}

			jsonGenerator.o();
		}
		if (writeStartAndEnd) {
			jsonGenerator.s();
		}
	}
}
